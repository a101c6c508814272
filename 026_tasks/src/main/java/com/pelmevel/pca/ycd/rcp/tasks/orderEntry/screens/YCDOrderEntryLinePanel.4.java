package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Grid-laid composite for one order line: quantity, unit of measure, price and fulfillment choice.
 * Its widgets are identified by their "name" data, and selection and UOM changes go to myBehavior.
 */
public class YCDOrderEntryLinePanel extends Composite implements IYRCComposite, YCDOverridePricePanelObserver, IYCDUIChangeSource
{
	private YCDOrderEntryLinePanelBehavior myBehavior;

	private Composite LinePnl = null;
	private Composite pnlQuantity = null;

	private Composite pnlUOM = null;
	private Composite pnlPrice = null;
	private Composite pnlfulfillment = null;
	private Composite pnlfulfillmentparent;
	private Composite pnlCallCenterfulfillmentparent;
	private Text txtQuantity = null;
	private Text txtHiddenPrice = null;
	private Text txtUnitPrice = null;
	private Link lnkUnitPrice = null;
	private Text txtListPrice = null;
	private Label lblPickInfo = null;
	private Label lblShipInfo;
	private Label lblDelInfo;
	private Label lblPICKimg = null;
	private Label lblOverridePickimg = null;
	private Label lblOverrideShipimg = null;
	private Label lblOverrideDeliveryImg = null;
	private Label lblSHIPimg = null;
	private Label lblUOM;
	private Label lblPickFromOtherStoreInfo;
	private Label lblPickFromOtherStoreImg;
	private Button rbtnPickFromOtherStore;
	private Button rbtnShip = null;
	private Button rbtnPick = null;
	private Button rbtnDel = null;
	private Combo comboUOM = null;
	private Link lnkOverride = null;
	private String cmbValue;
	/**
	 * This value is passed on every UOM change. Nothing in this file updates it from the quantity
	 * box.
	 */
	private String quantity = "1";	
	
	private ArrayList listOfFieldsToBeHidden;
	
	/**
	 * One handler serves every link and radio button here. It routes by the "name" data set on the
	 * widget, so that value must be set and must match what onControlSelection expects.
	 */
	private SelectionAdapter selectionAdapter = new SelectionAdapter(){
		public void widgetSelected(SelectionEvent e)
		{
			Widget ctrl = e.widget;
			String ctrlName = (String) ctrl.getData("name");
			onControlSelection(ctrlName);			
		}
	};

	private String showDeliverySeparately = "";


	private void createQtyComposite() {
		GridData gridData12 = new GridData();
		gridData12.widthHint = 55;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.horizontalAlignment = GridData.CENTER;
		gridData12.verticalAlignment = GridData.BEGINNING;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalSpan = 2;
		GridData gridData4 = new GridData();
		// A null list means no field is hidden. Entries are compared as strings such as "Qty",
		// "UOM" and "UnitPrice". An excluded panel is still built, so its fields are never null,
		// but GridLayout gives it no cell.
		if(null!= listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("Qty"))
		{
			gridData4.exclude = true;
		}else
		{
			gridData4.horizontalAlignment = GridData.FILL;
			gridData4.grabExcessHorizontalSpace = false;
			gridData4.grabExcessVerticalSpace = true;
			gridData4.verticalSpan = 2;
			gridData4.widthHint = 70;
			gridData4.verticalAlignment = GridData.FILL;
		}

		pnlQuantity = new Composite(LinePnl, SWT.NONE);
		pnlQuantity.setLayout(new GridLayout());
		pnlQuantity.setLayoutData(gridData4);
		pnlQuantity.setData("name", "pnlQuantity");
		YCDScreenPanelUtils.addPanelBorder(pnlQuantity);
		txtQuantity = new Text(pnlQuantity,SWT.BORDER|SWT.RIGHT);
		txtQuantity.setText("");
		txtQuantity.setLayoutData(gridData12);

		txtQuantity.setData("name", "txtQuantity");

	}

	private void createUOMComposite() {

		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessVerticalSpace = true;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.verticalAlignment = GridData.BEGINNING;
		GridData gridData5 = new GridData();
		if(null!= listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("UOM"))
		{
			gridData5.exclude = true;
		}else
		{
			gridData5.horizontalAlignment = GridData.CENTER;
			gridData5.grabExcessHorizontalSpace = false;
			gridData5.grabExcessVerticalSpace = true;
			gridData5.verticalSpan = 2;
			gridData5.widthHint = 85;
			gridData5.verticalAlignment = GridData.FILL;
		}
		pnlUOM = new Composite(LinePnl, SWT.NONE);
		pnlUOM.setLayout(new GridLayout());
		pnlUOM.setLayoutData(gridData5);
		pnlUOM.setData("name", "pnlUOM");
		YCDScreenPanelUtils.addPanelBorder(pnlUOM);
		createCombo();
		lblUOM = new Label(pnlUOM, SWT.CENTER);
		// The label starts hidden, but its layout data is not excluded, so it still takes its row
		// under the combo.
		lblUOM.setVisible(false);
		lblUOM.setLayoutData(gridData18);
		lblUOM.setData("yrc:customType", "Text");
		lblUOM.setData("name", "lblUOM");
	}

	private void createCombo() {
		GridData gridData13 = new GridData();
		gridData13.heightHint = -1;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.verticalAlignment = GridData.BEGINNING;
		gridData13.widthHint = 45;
		comboUOM = new Combo(pnlUOM,SWT.READ_ONLY);
		comboUOM.setLayoutData(gridData13);
		comboUOM.setData("name", "comboUOM");
		// The UOM in effect when focus arrives is kept in cmbValue, and a change is reported only
		// when the value on leaving differs from it. Both listeners pass the stored quantity
		// field, not the current text of txtQuantity.
		comboUOM.addFocusListener(new FocusAdapter(){
			public void focusGained(FocusEvent e) {
				cmbValue = myBehavior.getFieldValue("comboUOM");
			}
			public void focusLost(FocusEvent e) {
				String uom = myBehavior.getFieldValue("comboUOM");
				if(!YRCPlatformUI.equals(cmbValue,uom)){
					myBehavior.qtyUOMChanged(quantity, uom, false);
				}

			}	  
		});
		comboUOM.addSelectionListener(new SelectionListener(){
			// Default selection always reports the UOM, even if unchanged, and resets the value
			// later changes are compared against.
			public void widgetDefaultSelected(SelectionEvent e) {
				cmbValue = myBehavior.getFieldValue("comboUOM");
				myBehavior.qtyUOMChanged(quantity, cmbValue, false);
			}
			public void widgetSelected(SelectionEvent e) {
				String uom = myBehavior.getFieldValue("comboUOM");
				if(!YRCPlatformUI.equals(cmbValue,uom)){
					myBehavior.qtyUOMChanged(quantity, uom, false);
				}
			}	  
		});
	}

	private void createPriceComposite() {
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.END;
		gridData26.verticalAlignment = GridData.CENTER;
		gridData26.grabExcessHorizontalSpace = true;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.END;
		gridData15.verticalAlignment = GridData.CENTER;
		gridData15.grabExcessHorizontalSpace = true;
		GridData gridData21 = new GridData();
		gridData21.heightHint = 0;
		gridData21.horizontalIndent = 0;
		gridData21.widthHint = 0;
		gridData21.grabExcessHorizontalSpace = true;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 5;
		gridLayout3.verticalSpacing = 2;
		GridData gridDataLinkPrice = new GridData();
		gridDataLinkPrice.grabExcessHorizontalSpace=true;
		GridData gridData6 = new GridData();
		if(null!= listOfFieldsToBeHidden && listOfFieldsToBeHidden.contains("UnitPrice"))
		{
			gridData6.exclude=true;
		}else
		{
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace=false;
		gridData6.grabExcessVerticalSpace=true;
		gridData6.verticalSpan = 2;
		gridData6.widthHint = 90;
		gridData6.verticalAlignment = GridData.FILL;
		}
		
		// The default single-column layout stacks the children in creation order: hidden price,
		// unit price, unit price link, list price, override link.
		pnlPrice = new Composite(LinePnl, SWT.NONE);
		pnlPrice.setLayoutData(gridData6);
		pnlPrice.setLayout(gridLayout3);
		pnlPrice.setData("name", "pnlPrice");
		YCDScreenPanelUtils.addPanelBorder(pnlPrice);
		// Zero width and height hints give this text a grid cell with no visible size.
		txtHiddenPrice= new Text(pnlPrice,SWT.WRAP);		
		txtHiddenPrice.setLayoutData(gridData21);
		txtHiddenPrice.setEditable(false);
		txtHiddenPrice.setData("name", "txtHiddenPrice");		
		txtUnitPrice = new Text(pnlPrice,SWT.WRAP);
		txtUnitPrice.setText("");
		txtUnitPrice.setEditable(false);
		txtUnitPrice.setLayoutData(gridData26);
		txtUnitPrice.setData("name", "txtUnitPrice");	
		GridData lnkUnitPriceGridData = new GridData();
		lnkUnitPriceGridData.horizontalAlignment = GridData.END;
		lnkUnitPriceGridData.verticalAlignment = GridData.CENTER;
		lnkUnitPriceGridData.grabExcessHorizontalSpace = true;
		// Exclusion and setVisible(false) are both needed. An invisible control still takes its
		// grid cell, and an excluded one still paints. Showing the link means clearing both and
		// laying out the panel again.
		lnkUnitPriceGridData.exclude = true; //hidden by default
		
		lnkUnitPrice = new Link(pnlPrice, SWT.NONE);
		lnkUnitPrice.setText("");
		lnkUnitPrice.setLayoutData(lnkUnitPriceGridData);
		lnkUnitPrice.setVisible(false);
		lnkUnitPrice.setData("name", "lnkUnitPrice");
		lnkUnitPrice.addSelectionListener(selectionAdapter);
		txtListPrice = new Text(pnlPrice,SWT.WRAP);
		txtListPrice.setText("");
		txtListPrice.setEditable(false);
		txtListPrice.setLayoutData(gridData15);
		txtListPrice.setData("name", "txtListPrice");

		lnkOverride = new Link(pnlPrice, SWT.WRAP);
		lnkOverride.setText("Override_Price_Link");
		lnkOverride.setVisible(false);
		lnkOverride.setData("name", "lnkOverride");
		lnkOverride.setLayoutData(gridDataLinkPrice);
		lnkOverride.addSelectionListener(selectionAdapter);
		lnkOverride.setData("yrc:validationSet", selectionAdapter);

	}


	private void createFulfillmentComposite() {
		GridLayout gridLayout5 = new GridLayout();
		// Zero margins and spacing let the single child panel fill this parent's border.
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.grabExcessVerticalSpace = true;
		// A hint of -1 equals SWT.DEFAULT, so height comes from the content. The 190 width and the
		// two-row span keep the fulfillment column the same as in the call center variant.
		gridData7.heightHint = -1;
		gridData7.widthHint = 190;
		gridData7.verticalSpan = 2;
		gridData7.verticalAlignment = GridData.FILL;
		
		pnlfulfillmentparent = new Composite(LinePnl, SWT.NONE);
		pnlfulfillmentparent.setLayoutData(gridData7);
		pnlfulfillmentparent.setLayout(gridLayout5);
		pnlfulfillmentparent.setData("name", "pnlfulfillmentparent");
		YCDScreenPanelUtils.addPanelBorder(pnlfulfillmentparent);
		createPickFromOtherStoreComposite();		
	}
	private void createPickFromOtherStoreComposite() {


		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.verticalAlignment = GridData.CENTER;
		gridData22.grabExcessHorizontalSpace = true;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.verticalAlignment = GridData.CENTER;
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.verticalAlignment = GridData.CENTER;
		GridData gridData40 = new GridData();
		gridData40.horizontalAlignment = GridData.FILL;
		gridData40.verticalAlignment = GridData.CENTER;
		GridData gridData50 = new GridData();		
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.verticalAlignment = GridData.CENTER;		
		gridData19.grabExcessHorizontalSpace = true;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.BEGINNING;
		gridData17.verticalAlignment =  GridData.CENTER;
		GridData gridData020 = new GridData();
		gridData020.horizontalAlignment = GridData.FILL;
		gridData020.verticalAlignment = GridData.CENTER;
		gridData020.heightHint = 0;
		gridData020.widthHint = 0;
		GridData gridData021 = new GridData();
		gridData021.horizontalAlignment = GridData.FILL;
		gridData021.verticalAlignment = GridData.CENTER;
		gridData021.horizontalSpan = 2;
		gridData021.heightHint = 0;
		gridData021.widthHint = 0;
		gridData021.grabExcessHorizontalSpace = true;
		GridData gridData022 = new GridData();
		gridData022.horizontalAlignment = GridData.FILL;
		gridData022.verticalAlignment = GridData.CENTER;
		gridData022.heightHint = 0;
		gridData022.widthHint = 0;
		GridLayout gridLayout12 = new GridLayout();
		// Four columns set the cell flow of every control below, in creation order. Rows run:
		// other-store radio, info (span 2), warning image; then pick radio, override image, info,
		// warning image; then the same four for ship; then delivery radio, override image, info.
		// Adding, removing or reordering a control shifts every later cell.
		gridLayout12.numColumns = 4;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.heightHint = -1;
		gridData7.widthHint = 190;
		gridData7.verticalSpan = 2;
		gridData7.verticalAlignment = GridData.FILL;
		pnlfulfillment = new Composite(pnlfulfillmentparent, SWT.NONE);
		pnlfulfillment.setLayout(gridLayout12);
		// The panel starts hidden but its layout data is not excluded, so its space in the parent
		// stays reserved.
		pnlfulfillment.setVisible(false);
		
		pnlfulfillment.setLayoutData(gridData7);
		pnlfulfillment.setData("name", "pnlfulfillment");
		YCDScreenPanelUtils.addPanelBorder(pnlfulfillment);

		rbtnPickFromOtherStore = new Button(pnlfulfillment, SWT.RADIO);
		rbtnPickFromOtherStore.setText("PICKUP");
		// Zero width and height hints keep the other-store row in the grid while it takes up no
		// space. Its info label spans two columns so the row still fills exactly four cells.
		rbtnPickFromOtherStore.setLayoutData(gridData020);
		rbtnPickFromOtherStore.addSelectionListener(selectionAdapter);
		rbtnPickFromOtherStore.setData("name", "rbtnPickFromOtherStore");		
		rbtnPickFromOtherStore.setData("yrc:customType", "TaskWhiteComposite");

		lblPickFromOtherStoreInfo = new Label(pnlfulfillment, SWT.WRAP);
		lblPickFromOtherStoreInfo.setLayoutData(gridData021);
		lblPickFromOtherStoreInfo.setData("name", "lblPickFromOtherStoreInfo");

		lblPickFromOtherStoreImg = new Label(pnlfulfillment, SWT.NONE);
		lblPickFromOtherStoreImg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblPickFromOtherStoreImg.setLayoutData(gridData022);
		lblPickFromOtherStoreImg.setData("name", "lblPickFromOtherStoreImg");
		lblPickFromOtherStoreImg.setVisible(false);
		
		rbtnPick = new Button(pnlfulfillment, SWT.RADIO);
		rbtnPick.setText("PICKUP");
		rbtnPick.setLayoutData(gridData17);
		rbtnPick.addSelectionListener(selectionAdapter);
		rbtnPick.setData("name", "rbtnPick");
		rbtnPick.setData("yrc:customType", "TaskWhiteComposite");
		
		lblOverridePickimg = new Label(pnlfulfillment, SWT.NONE);
		lblOverridePickimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverridePickimg.setLayoutData(gridData30);
		lblOverridePickimg.setData("name", "lblOverridePickimg");
		lblOverridePickimg.setVisible(false);

		lblPickInfo = new Label(pnlfulfillment, SWT.WRAP);
		lblPickInfo.setLayoutData(gridData19);		
		lblPickInfo.setData("name", "lblPickInfo");		
		
		lblPICKimg = new Label(pnlfulfillment, SWT.NONE);
		lblPICKimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblPICKimg.setLayoutData(gridData20);
		lblPICKimg.setData("name", "lblPICKimg");
		lblPICKimg.setVisible(false);
		
		rbtnShip = new Button(pnlfulfillment, SWT.RADIO);
		rbtnShip.setText("SHIP");
		rbtnShip.addSelectionListener(selectionAdapter);
		rbtnShip.setData("name", "rbtnShip");
		rbtnShip.setData("yrc:customType", "TaskWhiteComposite");
		
		lblOverrideShipimg = new Label(pnlfulfillment, SWT.NONE);
		lblOverrideShipimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverrideShipimg.setLayoutData(gridData40);
		lblOverrideShipimg.setData("name", "lblOverrideShipimg");
		lblOverrideShipimg.setVisible(false);
		
		lblShipInfo = new Label(pnlfulfillment, SWT.WRAP);
		lblShipInfo.setLayoutData(gridData22);
		lblShipInfo.setData("name", "lblShipInfo");		
		
		GridData gridData23 = new GridData();
		GridData gridData24 = new GridData();
		GridData gridData25 = new GridData();		
		// Only the exact value "N" hides the delivery row; the default empty string keeps it.
		// Excluded layout data takes the control out of the grid so the ship row ends after three
		// cells. The ship warning image uses this delivery-flagged data too, so it is hidden with
		// the delivery controls.
		if(YRCPlatformUI.equals(showDeliverySeparately,"N"))
		{
			gridData23.exclude=true;
			gridData24.exclude=true;
			gridData25.exclude=true;
		}else	
		{
			
		gridData23.horizontalAlignment = GridData.FILL;
		gridData23.verticalAlignment = GridData.CENTER;		
		gridData23.grabExcessHorizontalSpace = true;
		gridData24.horizontalAlignment = GridData.BEGINNING;
		gridData24.verticalAlignment =  GridData.CENTER;		
		gridData25.horizontalAlignment = GridData.FILL;
		gridData25.verticalAlignment = GridData.CENTER;
		gridData25.heightHint = 0;
		gridData25.widthHint = 0;
		}		
		lblSHIPimg = new Label(pnlfulfillment, SWT.NONE);
		lblSHIPimg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblSHIPimg.setLayoutData(gridData25);
		lblSHIPimg.setData("name", "lblSHIPimg");
		lblSHIPimg.setVisible(false);
		
		rbtnDel = new Button(pnlfulfillment, SWT.RADIO);
		rbtnDel.setText("DELIVERY");
		rbtnDel.setLayoutData(gridData24);
		rbtnDel.addSelectionListener(selectionAdapter);
		rbtnDel.setData("name", "rbtnDel");
		rbtnDel.setData("yrc:customType", "TaskWhiteComposite");

		if(YRCPlatformUI.equals(showDeliverySeparately,"N"))
		{
			gridData50.exclude=true;
		}else	
		{
		gridData50.horizontalAlignment = GridData.FILL;
		gridData50.verticalAlignment = GridData.CENTER;
		}		

		lblOverrideDeliveryImg = new Label(pnlfulfillment, SWT.NONE);
		lblOverrideDeliveryImg.setImage(YRCPlatformUI.getImage("WarningImage"));
		lblOverrideDeliveryImg.setLayoutData(gridData50);
		lblOverrideDeliveryImg.setData("name", "lblOverrideDeliveryImg");
		lblOverrideDeliveryImg.setVisible(false);

		
		lblDelInfo = new Label(pnlfulfillment, SWT.WRAP);
		lblDelInfo.setLayoutData(gridData23);		
		lblDelInfo.setData("name", "lblDelInfo");		
	}

	private void createCallCenterFulfillmentComposite() {
		// This builds the same shape as the fulfillment parent, a 190-wide column spanning two
		// rows with zero margins, but it is a separate parent, so both can be added to LinePnl.
		GridLayout gridLayout15 = new GridLayout();
		gridLayout15.horizontalSpacing = 0;
		gridLayout15.marginWidth = 0;
		gridLayout15.marginHeight = 0;
		gridLayout15.verticalSpacing = 0;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = false;
		gridData17.grabExcessVerticalSpace = true;
		gridData17.heightHint = -1;
		gridData17.widthHint = 190;
		gridData17.verticalSpan = 2;
		gridData17.verticalAlignment = GridData.FILL;
		
		pnlCallCenterfulfillmentparent = new Composite(LinePnl, SWT.NONE);
		pnlCallCenterfulfillmentparent.setLayoutData(gridData17);
		pnlCallCenterfulfillmentparent.setLayout(gridLayout15);
		pnlCallCenterfulfillmentparent.setData("name", "pnlCallCenterfulfillmentparent");
		YCDScreenPanelUtils.addPanelBorder(pnlCallCenterfulfillmentparent);
		createPickCallCenterComposite();

	}

}
