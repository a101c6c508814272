/*
 * Builds a read-only SWT panel that shows one shipment container: its tracking number, container
 * number, an optional received flag, links for reprinting labels and viewing container activities,
 * and a table of container detail lines. The constructor builds the widgets first, then attaches
 * binding definitions to them, then creates the behavior object and hands it the container and
 * order elements. After that, helper methods read the same container element to decide which
 * optional widgets to show. The url and trackingNo fields are set once from the element and read
 * again later by the link listeners when they are clicked.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDShipmentDetailsContainerPnl  extends Composite implements IYRCComposite{
	/**
	 * Created in the constructor after the widgets and bindings exist; every visibility helper and
	 * link listener calls through it, so none of them may run before it is assigned.
	 */
	private YCDShipmentDetailsContainerPnlBehavior myBehavior;
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetailsContainerPnl"; //$NON-NLS-1$
	private Composite composite = null;
	private Composite composite4 = null;
	private Text txtTrackingNo = null;
	private Text txtContainerNo = null;
	private Table table = null;
	private Label lblTrackingNo = null;
	private Label lblContainerNo = null;
	/**
	 * Shipment currency, read from the container element through an XPath in the constructor.
	 */
	private String currency;
	private Composite compositeContainer = null;
	private Link linkContainerActivities = null;
	private Link  lnkShippingLabel=null;
	private Link  lnkReturnLabel=null;
	private Link  lnkTrackingno=null;
	private Label lblReceived = null;
	private Text txtReceived = null;
	/**
	 * Starts empty and is then set from the container's TrackingNo attribute; both label-reprint
	 * listeners do nothing while it is void.
	 */
	private String trackingNo="";
	/**
	 * Target opened by the tracking-number link; read at click time, so setUrl changes where the
	 * link goes but not whether the link is shown.
	 */
	private String url="";

	/**
	 * Expects e to be a Container element with Shipment and ContainerDetails children. uomElem is
	 * captured by the quantity column's text provider, and orderElement is passed straight to the
	 * behavior.
	 */
	public YCDShipmentDetailsContainerPnl(Composite parent,
			int style,Element e,Element uomElem,Element orderElement) {
		super(parent, style);
		initialize();
		// Needs every widget that initialize creates, because it calls setData on each of them.
		setBindingForComponents(uomElem);
		myBehavior = new YCDShipmentDetailsContainerPnlBehavior(this, this.getFormId());

		currency=YRCXmlUtils.getAttributeValue(e, "/Container/Shipment/@Currency");
		myBehavior.setmodel(e);
		// DOM getAttribute returns an empty string, not null, for a missing attribute, so url and
		// trackingNo are never null here; url must be set before handleTrackingLink, which reads
		// the field.
		url=e.getAttribute("URL");
		trackingNo=e.getAttribute("TrackingNo");
		myBehavior.setOrderModel(orderElement);
		// These four calls use both the behavior and the widgets, so they come after both are set
		// up.
		handleTrackingLink(e);
		paintContainerActivities(e);
		showLabelsIfShipping(e);
		showReceivedlabel(e);   
	}
 
	/**
	 * Shows the received row only when the container has detail records and its shipment has the
	 * inbound-order or transfer-order document type from the application context. For example,
	 * TotalNumberOfRecords="2" with a matching type and IsReceived="Y" shows the localized "Yes".
	 */
	private void showReceivedlabel(Element e) {
		Element containerDetails = YRCXmlUtils.getChildElement(e, "ContainerDetails");
		String noOfRecords = containerDetails.getAttribute("TotalNumberOfRecords");
		// The count must be a numeric string, since parseInt throws NumberFormatException for
		// anything else, including an empty attribute.
		int number =Integer.parseInt(noOfRecords);
		if (number >0)
		{
			Element shipment = YRCXmlUtils.getChildElement(e,
			"Shipment");
			String docType=YRCXmlUtils.getAttribute(shipment, "DocumentType");
			if(YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance().getInboundOrderDocumentType()) || YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance().getTransferOrderDocumentType())){
				myBehavior.hideOrShowControl(lblReceived, true);
				myBehavior.hideOrShowControl(txtReceived, true);
				String isReceived=YRCXmlUtils.getAttribute(e, "IsReceived");
				// Any IsReceived value other than Y or N shows the row but leaves its text
				// unchanged here.
				if(YRCPlatformUI.equals(isReceived,"Y")){
					txtReceived.setText(YRCPlatformUI.getString("Yes"));
				}else if(YRCPlatformUI.equals(isReceived,"N")){
					txtReceived.setText(YRCPlatformUI.getString("No"));
				}
			}
		}

	}

	/**
	 * Reveals the activities link only when at least one ContainerActivity exists (none without a
	 * ContainerActivities child). The whole container element is stored on the link so its
	 * listener can pass it on when clicked.
	 */
	private void paintContainerActivities(Element e) {
		Element activitiesElem = YRCXmlUtils.getChildElement(e, "ContainerActivities");
		// getElementsByTagName counts matching descendants at any depth, not only direct children.
		int noOfRecords = activitiesElem == null ? 0 : activitiesElem.getElementsByTagName("ContainerActivity").getLength();
		
		if(noOfRecords > 0){
			myBehavior.hideOrShowControl(linkContainerActivities,true);
			linkContainerActivities.setData("Container", e);
		}
	}

	/**
	 * Shows both reprint links together, or hides both together. They are shown only when the
	 * document type is 0001, the delivery method is SHP, SCAC integration is Y, the user holds
	 * both permissions, and the status does not start with 1400. Every other combination hides
	 * them.
	 */
	private void showLabelsIfShipping(Element e) {
		Element shipment = YRCXmlUtils.getChildElement(e, "Shipment");
		String status= YRCXmlUtils.getAttribute(shipment, "Status");
		String delMethod= YRCXmlUtils.getAttribute(shipment, "DeliveryMethod");
		String docType=YRCXmlUtils.getAttribute(shipment, "DocumentType");
		String isScacIntegrationReqd=YRCXmlUtils.getAttribute(shipment, "ScacIntegrationRequired");

		if(YRCPlatformUI.equals(docType,"0001") && YRCPlatformUI.equals(delMethod,"SHP") && YRCPlatformUI.equals(isScacIntegrationReqd,"Y") ){
			// Both permission checks must pass; holding only one of them hides the links.
			if(YRCPlatformUI.hasPermission("SOPSOM0604") && YRCPlatformUI.hasPermission("SOPSOM0605")){

				// A prefix match, so 1400 and any status that begins with 1400 both hide the
				// links.
				if(!status.startsWith("1400")){
					myBehavior.hideOrShowControl(lnkReturnLabel, true);
					myBehavior.hideOrShowControl(lnkShippingLabel, true);
				}else{
					myBehavior.hideOrShowControl(lnkReturnLabel, false);
					myBehavior.hideOrShowControl(lnkShippingLabel, false);
				}

			}else{
				myBehavior.hideOrShowControl(lnkReturnLabel, false);
				myBehavior.hideOrShowControl(lnkShippingLabel, false);		
			}
		}else{
			myBehavior.hideOrShowControl(lnkReturnLabel, false);
			myBehavior.hideOrShowControl(lnkShippingLabel, false);		
		}
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The outer layout has no margins or spacing, so the bordered root panel fills this
		// composite edge to edge.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;
		createRootPanel();
		this.setLayout(gridLayout1);
		this.setSize(new org.eclipse.swt.graphics.Point(587,263));

	}


	/**
	 * Tags widgets with "name" data and attaches text, table and link binding definitions under
	 * setData keys, which are used exactly as spelled.
	 */
	private void setBindingForComponents(Element uomElem) {

		pnlRoot.setData("name", "pnlRoot");
		compositeContainer.setData("name", "compositeContainer");

		composite.setData("name", "composite");
		composite4.setData("name", "composite4");
		lblTrackingNo.setData("name", "lblTrackingNo");
		lblContainerNo.setData("name", "lblContainerNo");
	
		lnkTrackingno.setData("name", "lnkTrackingno");

		lnkShippingLabel.setData("name", "lnkShippingLabel");

		lnkReturnLabel.setData("name", "lnkReturnLabel");

		lblReceived.setData("name", "lblReceived");

		YRCTextBindingData tbd = new YRCTextBindingData();
		tbd.setName("txtTrackingNo");
		// Each text binding points at one attribute of the Container model: TrackingNo,
		// ContainerNo and IsReceived.
		tbd.setSourceBinding("Container:Container/@TrackingNo");
		txtTrackingNo.setData("YRCTextBindingDefination", tbd);

		YRCTextBindingData tbd1 = new YRCTextBindingData();
		tbd1.setName("txtContainerNo");
		tbd1.setSourceBinding("Container:Container/@ContainerNo");
		txtContainerNo.setData("YRCTextBindingDefination", tbd1);
		
		YRCTextBindingData tbd2 = new YRCTextBindingData();
		tbd2.setName("txtReceived");
		tbd2.setSourceBinding("Container:Container/@IsReceived");
		txtReceived.setData("YRCTextBindingDefination", tbd2);
		
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// Four column bindings line up with the four TableColumns built in createTable: item,
		// quantity, unit price and order number.
		YRCTblClmBindingData[] clmBindingData = new YRCTblClmBindingData[4];
		clmBindingData[0] = new YRCTblClmBindingData();
		clmBindingData[0].setAttributeBinding("ItemID");
		clmBindingData[0].setColumnBinding("Item");
		clmBindingData[0].setName("tableColumn");
		clmBindingData[0].setSortReqd(true);

		// Item text comes from the row's OrderLine child, not from the bound ItemID attribute,
		// formatted by YCDItemUtils in its DISPLAY mode.
		clmBindingData[0].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				Element e = YRCXmlUtils.getChildElement(element,"OrderLine");
				return YCDItemUtils.getItemDisplay(e, "DISPLAY");
			}
		});

		clmBindingData[1] = new YRCTblClmBindingData();
		clmBindingData[1].setAttributeBinding("Quantity");
		clmBindingData[1].setColumnBinding("Qty");
		clmBindingData[1].setName("tableColumn1");
		clmBindingData[1].setDataType("Text-250");
		clmBindingData[1].setSortReqd(true);

		// Formats each row's quantity together with the unit-of-measure element passed to the
		// constructor.
		clmBindingData[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDUnitOfMeasureUtils.getQuantityUom(element,uomElem);
			}
		});
		
		clmBindingData[2] = new YRCTblClmBindingData();
		clmBindingData[2].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		clmBindingData[2].setColumnBinding("Unit_Price");
		clmBindingData[2].setName("tableColumn2");
		clmBindingData[2].setSortReqd(true);
		// Unit prices are formatted with the same Shipment/@Currency attribute that the
		// constructor stores in the currency field.
		clmBindingData[2].setCurrencyXPath("Container:Container/Shipment/@Currency");
		
		clmBindingData[3] = new YRCTblClmBindingData();
		clmBindingData[3].setAttributeBinding("OrderNo");
		clmBindingData[3].setColumnBinding("OrderNo");
		clmBindingData[3].setName("tableColumn3");
		clmBindingData[3].setSortReqd(true);
		
		tableBindingData.setSortRequired(true);
		// Each ContainerDetail element under ContainerDetails becomes one table row.
		tableBindingData.setSourceBinding("Container:Container/ContainerDetails/ContainerDetail");
		tableBindingData.setName("tblItems");
		tableBindingData.setTblClmBindings(clmBindingData);

		table.setData("YRCTableBindingDefination", tableBindingData);
		
		YRCLinkBindingData LnkBndData = new YRCLinkBindingData();
		LnkBndData.setName("linkContainerActivities");
		linkContainerActivities.setData("YRCLinkBindingDefination", LnkBndData);
		

	}

	/**
	 * @return the formId
	 */
	public String getFormId() {
		return FORM_ID;
	}



	/**
	 * @return the rootPanel
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}



	/**
	 * Root panel uses a three-column grid. compositeContainer is created first and takes the first
	 * cell, and composite4 spans the other two.
	 */
	private void createRootPanel() {

		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.verticalSpacing = 0;
		gridLayout2.numColumns = 3;
		gridLayout2.makeColumnsEqualWidth = false;
		gridLayout2.marginHeight = 2;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayoutData(gridData);
		// Children are created in this order so that the grid places them left to right.
		createCompositeContainer();
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		pnlRoot.setLayout(gridLayout2);
		createComposite4();
		

	}

	public IYRCPanelHolder getPanelHolder() {

		return null;
	}




	/**
	 * This method initializes composite
	 * 
	 */   
	private void createComposite() {

		// Builds the inner two-column grid holding the reprint links, the tracking, container and
		// received rows. The GridData objects below give each widget its fixed width hint or
		// indent.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.CENTER;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.horizontalIndent = 0;
		gridData2.verticalAlignment = GridData.CENTER;


		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.BEGINNING;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.horizontalIndent = 0;
		gridData4.verticalAlignment = GridData.CENTER;
		gridData4.verticalIndent = 2;
		gridData4.widthHint = 150;
		
		
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.verticalIndent = 2;
		gridData5.horizontalIndent = 2;

		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = false;
		gridData16.verticalAlignment = GridData.CENTER;
		gridData16.horizontalIndent = 5;


		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.horizontalIndent = 0;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		
	
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.verticalAlignment = GridData.BEGINNING;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.widthHint = 150;
		
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.verticalAlignment = GridData.BEGINNING;
		gridData8.horizontalIndent = 5;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.widthHint = 150;

		// Two columns make the widgets pair up in creation order, so hiding one of the two
		// tracking widgets keeps each label next to its value.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 4;
		
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;

		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.verticalAlignment = GridData.CENTER;
		gridData9.horizontalIndent = 5;
		gridData9.widthHint = 150;
		
		composite = new Composite(compositeContainer, SWT.NONE);
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData1);
		
		
		// SWT.WRAP lets the link text wrap within its 150-pixel width hint.
		lnkShippingLabel = new Link( composite,SWT.WRAP);
		lnkShippingLabel.setText("Reprint_Ship_Label"); //$NON-NLS-1$
		lnkShippingLabel.setToolTipText(YRCPlatformUI.getString("Reprint_Ship_Label"));
		lnkShippingLabel.setLayoutData(gridData7);
		lnkShippingLabel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// A click with no tracking number does nothing; otherwise the behavior calls the
				// carrier-label reprint API.
				if(!YRCPlatformUI.isVoid(trackingNo)){
					myBehavior.callreprintCarrierLabelApi();
				}
			}
		});
		
		lnkReturnLabel = new Link( composite,SWT.WRAP);
		lnkReturnLabel.setText("Reprint_Return_Label"); //$NON-NLS-1$
		lnkReturnLabel.setToolTipText(YRCPlatformUI.getString("Reprint_Return_Label"));
		lnkReturnLabel.setLayoutData(gridData8);
		
		lnkReturnLabel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(!YRCPlatformUI.isVoid(trackingNo)){
				myBehavior.callreprintCarrierLabelReturnApi();
				}
			}
		});
		// Both reprint links start hidden; showLabelsIfShipping decides their final state.
		lnkReturnLabel.setVisible(false);
		lnkShippingLabel.setVisible(false);
		
		
		lblTrackingNo = new Label(composite, SWT.NONE);
		lblTrackingNo.setText("Tracking_#"); //$NON-NLS-1$
		lblTrackingNo.setLayoutData(gridData6);
		
	

		// The plain-text and link forms of the tracking number sit one after the other, and
		// handleTrackingLink excludes the one not needed.
		txtTrackingNo = new Text(composite, SWT.NONE);
		
		txtTrackingNo.setEditable(false);
		txtTrackingNo.setLayoutData(gridData16);
		
		 lnkTrackingno=new Link(composite, SWT.WRAP);
		 lnkTrackingno.setText("");
		 lnkTrackingno.setLayoutData(gridData9);
		
		 lnkTrackingno.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Opens the current url with the platform's associated program, such as a web
					// browser.
					Program.launch(url);
				}
			});

		lblContainerNo = new Label(composite, SWT.NONE);
		lblContainerNo.setText("Container_No");
		lblContainerNo.setLayoutData(gridData2);

		txtContainerNo = new Text(composite, SWT.NONE);
		txtContainerNo.setEditable(false);
		txtContainerNo.setLayoutData(gridData3);
		
		
		lblReceived = new Label(composite, SWT.WRAP);
		lblReceived.setText("Is_Received");
		lblReceived.setLayoutData(gridData4);
		// The received label and its text start hidden until showReceivedlabel reveals them.
		lblReceived.setVisible(false);

		txtReceived = new Text(composite, SWT.NONE);
		txtReceived.setEditable(false);
		txtReceived.setLayoutData(gridData5);
		txtReceived.setVisible(false);
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		
		return null;
	}

	/**
	 * Creates a bordered, full-row-selection table with headers and grid lines that fills
	 * composite4 and spans both of its columns.
	 */
	private void createTable() {
		GridData gridData14 = new GridData();
		gridData14.horizontalSpan = 2;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = true;
		gridData14.horizontalAlignment = GridData.FILL;

		
		table = new Table(composite4, SWT.FULL_SELECTION | SWT.BORDER);
		table.setHeaderVisible(true);
		table.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		table.setLayoutData(gridData14);
		table.setLinesVisible(true);

	
		// Quantity and price columns are right-aligned; widths are fixed at 160, 80, 80 and 110
		// pixels.
		TableColumn tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(160);

		TableColumn tableColumn1 = new TableColumn(table, SWT.RIGHT);
		tableColumn1.setWidth(80);
	
		TableColumn tableColumn2 = new TableColumn(table, SWT.RIGHT);
		tableColumn2.setWidth(80);
		
		TableColumn tableColumn3 = new TableColumn(table, SWT.NONE);
		tableColumn3.setWidth(110);

	}

	/**
	 * This method initializes composite4
	 * 
	 */
	private void createComposite4() {
		// Holds only the items table and stretches both ways so the table takes the remaining
		// space of the root panel.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginHeight = 0;

		GridData gridData15 = new GridData();
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.verticalAlignment = GridData.FILL;
		gridData15.horizontalSpan = 2;
		gridData15.grabExcessVerticalSpace = true;

		// getRootPanel returns pnlRoot, so createRootPanel must create pnlRoot before calling
		// this.
		composite4 = new Composite(getRootPanel(), SWT.NONE);
		composite4.setLayoutData(gridData15);
		composite4.setLayout(gridLayout4);   	
		createTable();

	}

	/**
	 * This method initializes compositeContainer
	 * 
	 */
	private void createCompositeContainer() {
		
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.verticalAlignment = GridData.BEGINNING;
		gridData5.grabExcessHorizontalSpace = false;
		
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;

		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;

		// Created before createComposite runs, so the activities link is the first child and sits
		// above the details grid.
		compositeContainer = new Composite(getRootPanel(), SWT.NONE);

		linkContainerActivities = new Link( compositeContainer, SWT.NONE );
		// Stays hidden unless paintContainerActivities finds at least one activity.
		linkContainerActivities.setVisible(false);
		linkContainerActivities.setText("Container_Activities_Link"); //$NON-NLS-1$
		linkContainerActivities.setToolTipText(YRCPlatformUI.getString("Container_Activities_Link"));
		linkContainerActivities.setLayoutData(gridData5);	
		linkContainerActivities.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Passes on the container element that paintContainerActivities stored under
				// "Container"; before that it is null.
				myBehavior.openContainerActivities((Element) linkContainerActivities.getData("Container"));
			}
		});
		// The details grid is the second child, directly under the activities link.
		createComposite();
		compositeContainer.setLayout(gridLayout3);
		compositeContainer.setLayoutData(gridData4);

	}
	
	
	/**
	 * Shows the tracking number as a link when a tracking URL is known,
	 * otherwise as plain text.
	 *
	 * @param container the container element
	 */
	public void handleTrackingLink(Element container){
	       String sTrack = container.getAttribute("TrackingNo");
	       // An absent TrackingNo also lands in the else branch, because getAttribute returns an
	       // empty string.
	       if (!sTrack.equals("")) {
	           // For example, TrackingNo="1Z9" with a URL shows the clickable link "1Z9" and
	           // excludes the text field; without a URL the link is excluded and the text shows
	           // "1Z9".
	           if (!YRCPlatformUI.isVoid(url)) {
	                   hideWidget(txtTrackingNo);
	                   lnkTrackingno.setText("<a>"+sTrack+"</a>");
	           }else{
	                   hideWidget(lnkTrackingno);
	                   txtTrackingNo.setText(sTrack);
	           }
	           txtTrackingNo.setText(sTrack);
	       }else{
	           // With no tracking number only the link is excluded, and the empty text field keeps
	           // its place beside the label.
	           hideWidget(lnkTrackingno);
	       }
	}

	/**
	 * @param ctrl the control to hide and exclude from layout
	 */
	private void hideWidget(Control ctrl) {

	       // The control must already carry GridData; both tracking widgets get theirs in
	       // createComposite.
	       GridData gridData = (GridData) ctrl.getLayoutData();
	       // Excluding the control as well as hiding it stops the grid from keeping an empty cell
	       // for it.
	       gridData.exclude = true;
	       ctrl.setVisible(false);
	}
    
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
    /**
     * Hides or shows a control looked up by name through the behavior, and sets the exclude flag
     * on its layout data so that the layout closes or reopens the gap. It does nothing when the
     * behavior is not set, when the behavior reports the named control as a hidden extended
     * control, or when no control has that name.
     */
    void excludeField(String ctrlName, boolean exclude) {
		if(YRCPlatformUI.isVoid(myBehavior)){
			return;
		}
		if (myBehavior.isExtendedControlHidden(ctrlName))
		{
			// for this control nothing has to be hide as it is not added for the installation.
			return;
		}
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {

			// A control with no layout data gets a new GridData, so the exclude flag always has a
			// place to go.
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData have an exclude flag; for other layout data only the
			// visibility changes.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
				
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}

			ctrl.setLayoutData(obj);
		}
	}

	/**
	 * Same hide-and-exclude steps as the name-based overload, applied directly to the given
	 * control; a null control is ignored.
	 */
	void excludeField(Control ctrl, boolean exclude) {
		if(ctrl==null){
			return;
		}
		Object obj = ctrl.getLayoutData();
		if (obj == null) {
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}
		ctrl.setVisible(!exclude);
		if (obj instanceof GridData) {
			((GridData) obj).exclude = exclude;
		} else if (obj instanceof RowData) {
			((RowData) obj).exclude = exclude;
		}

		ctrl.setLayoutData(obj);
	}
	
	
}
