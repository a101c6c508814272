/*
 * Builds a fixed single-row panel that reads as a sentence: the open quantity with its unit of
 * measure, a message label, the promised date, a second message label and the next promised date.
 * The constructor stores its arguments before initialize because createRootPanel reads them to set
 * the texts. setBindingForComponents then names the widgets created there, and the behavior is
 * attached last. Nothing updates the texts after construction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/** 
 * This class is a visual panel which shows the delayed quantity
 * together with its promised date and next promised date.
 */
@SuppressWarnings("serial")
public class YCDShipmentTrackingFTCDelay extends Composite  implements IYRCComposite{
	private Composite pnlRoot = null;
	private YCDShipmentTrackingFTCDelayBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingFTCDelay";
	private Text txtQty = null;
	private Label lblMessageText1 = null;
	private Text txtPromDate = null;
	private Label lblMessageText2 = null;
	private Text txtNextPromDate = null;
	/**
	 * Read once per instance from the application context; the value H blanks inventoryUOM before
	 * the quantity text is built.
	 */
	private String sHideUOMRule=YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
	private double openQty = 0;
	/**
	 * PD fills the promised date and ESD the next promised date; both come straight from the
	 * constructor.
	 */
	private Date PD = null;
	private Date ESD = null; 
	private String inventoryUOM;
	public YCDShipmentTrackingFTCDelay(Composite parent, int style, double openQty, Date esd, Date pd,String inventoryUOM ) {
		super(parent, style);
		this.inventoryUOM=inventoryUOM;
		this.openQty = openQty;
		this.PD = pd;
		this.ESD = esd;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDShipmentTrackingFTCDelayBehavior(this,FORM_ID);
	}
	
	private void setBindingForComponents(){
		pnlRoot.setData("name","pnlRoot");
		txtQty.setData("name","txtQty");
		// The BoldText custom type is set on the three value fields only, not on the message
		// labels.
		txtQty.setData("yrc:customType","BoldText");
		lblMessageText1.setData("name","lblMessageText1");
		txtPromDate.setData("name","txtPromDate");
		txtPromDate.setData("yrc:customType","BoldText");
		lblMessageText2.setData("name","lblMessageText2");
		txtNextPromDate.setData("name","txtNextPromDate");
		txtNextPromDate.setData("yrc:customType","BoldText");
	}	
	
	private void initialize() {

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;

		// createRootPanel must run before setBindingForComponents, which dereferences the widgets
		// it creates.
		createRootPanel();
		this.setLayout(gridLayout1);
		this.setSize(new Point(300, 200));



	}
	public String getFormId() {
		return FORM_ID;
	}
	
	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		// Five columns match the five widgets added below, so they all share one row in creation
		// order.
		gridLayout.numColumns = 5;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setLayout(gridLayout);
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);

		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.CENTER;
		// getRootPanel returns pnlRoot, which is non-null only from this point on, so each widget
		// must be added after the root panel is created.
		txtQty = new Text(getRootPanel(), SWT.NONE);
		txtQty.setEditable(false);
		txtQty.setLayoutData(gridData12);
		if(YRCPlatformUI.equals("H", sHideUOMRule))
			inventoryUOM="";
		// openQty is first turned into text with String.valueOf, for example 3.0 becomes "3.0". It
		// is then formatted with the LineTotal format and combined with the unit of measure
		// through the Quantity_UOM_Display pattern.
		String qtyString=YRCPlatformUI.getFormattedString("Quantity_UOM_Display", new String[]{YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(openQty)),inventoryUOM});
		txtQty.setText(qtyString);
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		lblMessageText1 = new Label(getRootPanel(), SWT.WRAP);
		// setText receives the key string as is; no lookup happens here.
		lblMessageText1.setText("ShipmentTrackingFTCDelayMessagePart1");
		lblMessageText1.setLayoutData(gridData1);

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		txtPromDate = new Text(getRootPanel(), SWT.NONE);
		txtPromDate.setEditable(false);
		txtPromDate.setLayoutData(gridData2);
		txtPromDate.setText(YRCDateTimeUtils.getFormattedDate(PD));

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = false;
		gridData11.verticalAlignment = GridData.CENTER;
		lblMessageText2 = new Label(getRootPanel(), SWT.WRAP);
		lblMessageText2.setText("ShipmentTrackingFTCDelayMessagePart2");
		lblMessageText2.setLayoutData(gridData11);

		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = false;
		gridData21.verticalAlignment = GridData.CENTER;
		txtNextPromDate = new Text(getRootPanel(), SWT.NONE);
		txtNextPromDate.setEditable(false);
		txtNextPromDate.setLayoutData(gridData21);
		// The next promised date field shows the esd constructor argument.
		txtNextPromDate.setText(YRCDateTimeUtils.getFormattedDate(ESD));
		}
	public IYRCPanelHolder getPanelHolder() {
		// Both getPanelHolder and getHelpId return null, so this panel supplies neither a panel
		// holder nor a help id.
		return null;
	}
	public String getHelpId() {
		return null;
	}}
