package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Element;

public class YCDOrderEntryLinePanel extends Composite implements IYRCComposite,YCDOverridePricePanelObserver, IYCDUIChangeSource  {

	private YCDOrderEntryLinePanelBehavior myBehavior;

	// Observer for which this composite should send events
	private IYCDUIChangeSource observer;

	/**
	 * Stays -1 until set; setDefaultfulfilmentMethod does nothing when it is 2.
	 */
	private int MODE = -1;

	// Root Composite
	private Composite pnlRoot = null;

	// Line Composite
	private Composite LinePnl = null;

	// Item Desc Composite
	private Composite pnlItemDesc = null;

	private Composite pnlfulfillment = null;

	private Composite pnlCallCenterfulfillment = null;

	private Composite pnlfulfillmentparent;

	private Composite pnlCallCenterfulfillmentparent;
	
	private Text txtItemId = null;

	private Label lblItemImg = null;
	
	private Label lblPSItemImg = null;
	
	private Label lblUOM;

	private Button rbtnShip = null;
	private Button rbtnPick = null;

	private Button rbtnDel = null;

	private Button btnImgAddLineNotes;
	
	private Button btnLookupImg;
	
	private Combo comboUOM = null;

	private Link lnkItemid = null;

	private Link lnkChooseStores = null;

	private StyledText stxtItemDesc;

	private int lineNo = -1;

	/**
	 * Empty matches no delivery code, so no button is selected until a code is set.
	 */
	private String defaultDel = "";

	private boolean isShipToAddressAvailable = false;
	
	private Label lblPickUpNode = null;

	/**
	 * Dispatch is keyed on each control's "name" data; a control without it passes null.
	 */
	private SelectionAdapter selectionAdapter = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			Widget ctrl = e.widget;
			String ctrlName = (String) ctrl.getData("name");
			onControlSelection(ctrlName);

		}

	};

	private Link lnkConfigure;

	private String showDeliverySeparately = "";
	
	/**
	 * Holds the codes "PICK", "SHP" and "DEL" that must not be chosen as the default.
	 */
	private ArrayList disabledDeliveryMethods = new ArrayList();
	
	private Link lnkStyleSizeFeature;

	private Link linkPSOptions;

	/**
	 * Combos keep the arrow keys for their own selection and radio buttons keep them for moving
	 * within the group, so neither sends focus to another line. Insert, Page Up and Page Down are
	 * raised from every control.
	 */
	private void getKey(KeyEvent e, String ctrlName) {
		Widget ctrl = e.widget;
		if (!(ctrl instanceof Combo)) {
			// Up/down arrows move between composites, except on radio buttons
			if (!((ctrl instanceof Button) && (ctrl.getStyle() == SWT.RADIO))) {
				switch (e.keyCode) {
				case SWT.ARROW_DOWN:
					raiseEvent("setFocusToNextComposite", null, String.valueOf(lineNo), ctrlName, "N");
					break;
				case SWT.ARROW_UP:
					raiseEvent("setFocusToPreviousComposite", null, String.valueOf(lineNo), ctrlName, "");
					break;
				}
			}	
		}
		
		switch (e.keyCode) {
		case SWT.INSERT:
			raiseEvent("toggleFocusAccessoryLine", null, "Y", "N", "");
			break;
		case SWT.PAGE_DOWN:
			raiseEvent("pageDownUp", null, "down", "", "");
			break;
		case SWT.PAGE_UP:
			raiseEvent("pageDownUp", null, "up", "", "");
			break;
		}
	}

	/**
	 * Builds an "event" element with Action and Param1 to Param3 attributes and sends it to the
	 * observer. A null element is replaced by an empty "None" element, so the event always carries
	 * one child. The observer must be set before any event is raised.
	 */
	private void raiseEvent(String action, Element elem, String param1,
			String param2, String param3) {
		Element event = YRCXmlUtils.createDocument("event")
				.getDocumentElement();
		event.setAttribute("Action", action);
		event.setAttribute("Param1", param1);
		event.setAttribute("Param2", param2);
		event.setAttribute("Param3", param3);

		if (null == elem) {
			elem = YRCXmlUtils.createDocument("None").getDocumentElement();
		}

		YRCXmlUtils.importElement(event, elem);

		observer.raiseEvent(event);
	}

	/**
	 * DeleteProgrammatically is set to "Y" only when requested; otherwise the attribute is absent
	 * rather than "N".
	 */
	private void raiseEvent(String action, Element elem, String param1,
			String param2, String param3, boolean deleteProgrammatically) {
		Element event = YRCXmlUtils.createDocument("event")
				.getDocumentElement();
		event.setAttribute("Action", action);
		event.setAttribute("Param1", param1);
		event.setAttribute("Param2", param2);
		event.setAttribute("Param3", param3);
		if(deleteProgrammatically)
			event.setAttribute("DeleteProgrammatically", "Y");
		if (null == elem) {
			elem = YRCXmlUtils.createDocument("None").getDocumentElement();
		}

		YRCXmlUtils.importElement(event, elem);

		observer.raiseEvent(event);
	}
	
	/**
	 * Carries two children in a fixed order, elem then secondElem. Each null is replaced by
	 * "None", so the second child always stays second.
	 */
	private void raiseEvent(String action, Element elem,Element secondElem, String param1,
			String param2, String param3, String param4,String param5) {
		Element event = YRCXmlUtils.createDocument("event")
				.getDocumentElement();
		event.setAttribute("Action", action);
		event.setAttribute("Param1", param1);
		event.setAttribute("Param2", param2);
		event.setAttribute("Param3", param3);
		event.setAttribute("Param4", param4);
		event.setAttribute("Param5", param5);

		if (null == elem) {
			elem = YRCXmlUtils.createDocument("None").getDocumentElement();
		}

		YRCXmlUtils.importElement(event, elem);
		
		if (null == secondElem) {
			secondElem = YRCXmlUtils.createDocument("None").getDocumentElement();
		}

		YRCXmlUtils.importElement(event, secondElem);
		observer.raiseEvent(event);
	}

	/**
	 * The behavior is updated at once; the radio buttons change only when
	 * setDefaultfulfilmentMethod runs.
	 */
	public void setDefaultDel(String defaultDel){
		this.defaultDel = defaultDel;
		myBehavior.updateOrderLine(defaultDel);
	}

	protected void setDefaultfulfilmentMethod() {
	   
		// In mode 2 the radio buttons are left exactly as they are.
		if(MODE == 2){
			return;
		}
		// With showDeliverySeparately "N" only ship and pick are offered, so "SHP" and "DEL" both
		// select the ship button. Any other value, including the initial empty string, uses the
		// three-button branch below. A defaultDel matching none of the codes leaves the buttons
		// untouched.
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				if (defaultDel.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
					//handle scenario where pickup method is disabled
					if(!disabledDeliveryMethods.contains("PICK"))
					{
						rbtnPick.setSelection(true);
						select$DeselectRadioButtons(rbtnPick);
					}
					else {
						// If pickup is disabled, the ship button is chosen and defaultDel is
						// rewritten to "DEL", so later reads see the method actually shown.
						rbtnShip.setSelection(true);
						defaultDel = "DEL";
						select$DeselectRadioButtons(rbtnShip);		
					}
				} else if (defaultDel.equals("SHP")|| defaultDel.equals("DEL")) {
					//handle scenario where delivery method is disabled
					if(!disabledDeliveryMethods.contains("SHP"))
					{
						rbtnShip.setSelection(true);
						select$DeselectRadioButtons(rbtnShip);
					}
					else{
						// If shipping is disabled, pickup is chosen instead and defaultDel becomes
						// "PICK".
						rbtnPick.setSelection(true);
						defaultDel = "PICK";
						select$DeselectRadioButtons(rbtnPick);
					}	
				}
			} else if (YCDApplicationContext.getInstance()
					.isCallCenterApplication()) {
				if (defaultDel.equals("PICK")) {
					//handle scenario where pickup method is disabled for call center user
					if(!disabledDeliveryMethods.contains("PICK"))
					{
						rbtnPick.setSelection(true);
						// The choose-stores link is enabled only while pickup is selected; the
						// branches that choose ship or deliver disable it.
						lnkChooseStores.setEnabled(true);
						select$DeselectRadioButtons(rbtnPick);	
					}
					else {
						rbtnShip.setSelection(true);
						defaultDel = "DEL";
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnShip);	
					}
				} else if (defaultDel.equals("SHP")|| defaultDel.equals("DEL")) {
					//handle scenario where delivery method is disabled for call center user
					if(!disabledDeliveryMethods.contains("SHP"))
					{
						rbtnShip.setSelection(true);
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnShip);
					}
					else {
						rbtnPick.setSelection(true);
						defaultDel = "PICK";
						lnkChooseStores.setEnabled(true);
						select$DeselectRadioButtons(rbtnPick);
					}
				}
			}
		} else {
			if (YCDApplicationContext.getInstance().isStoreApplication()) {				
				if (defaultDel.equals("PICK") || defaultDel.equals("PICK/OtherStore")) {
					set("PICK", rbtnPick,
							"DEL", rbtnDel,
							rbtnShip);
				} else if (defaultDel.equals("SHP")) {
					set("SHP", rbtnShip,
							"PICK", rbtnPick,
							rbtnDel);
				} else if (defaultDel.equals("DEL")) {
					set("DEL", rbtnDel,
							"PICK", rbtnPick,
							rbtnShip);
				}
			}
			else if(YCDApplicationContext.getInstance().isCallCenterApplication())
			{
				// Fallback order is PICK, then DEL, then SHP. From SHP it is DEL, then PICK; from
				// DEL it is SHP, then PICK. The last fallback is taken without checking
				// disabledDeliveryMethods, and defaultDel is rewritten to whatever is chosen.
				if(defaultDel.equals("PICK")){
					if(!disabledDeliveryMethods.contains("PICK")){
						rbtnPick.setSelection(true);
						select$DeselectRadioButtons(rbtnPick);
					}
					else if(!disabledDeliveryMethods.contains("DEL")){
						rbtnDel.setSelection(true);
						defaultDel = "DEL";
						select$DeselectRadioButtons(rbtnDel);
					}
					else{
						rbtnShip.setSelection(true);
						defaultDel = "SHP";
						select$DeselectRadioButtons(rbtnShip);
					}
				}
				else if(defaultDel.equals("SHP")){
					if(!disabledDeliveryMethods.contains("SHP")){
						rbtnShip.setSelection(true);
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnShip);
					}
					else if(!disabledDeliveryMethods.contains("DEL")){
						rbtnDel.setSelection(true);
						defaultDel = "DEL";
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnDel);
					}
					else{
						rbtnPick.setSelection(true);
						defaultDel = "PICK";
						lnkChooseStores.setEnabled(true);
						select$DeselectRadioButtons(rbtnPick);
					}
				}
				else if(defaultDel.equals("DEL")){
					if(!disabledDeliveryMethods.contains("DEL")){
						rbtnDel.setSelection(true);
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnDel);	
					}
					else if(!disabledDeliveryMethods.contains("SHP")){
						rbtnShip.setSelection(true);
						defaultDel = "SHP";
						lnkChooseStores.setEnabled(false);
						select$DeselectRadioButtons(rbtnShip);	
					}
					else{
						rbtnPick.setSelection(true);
						defaultDel = "PICK";
						lnkChooseStores.setEnabled(true);
						select$DeselectRadioButtons(rbtnPick);	
					}
				}
			}
		}
		
		// The pickup node label is hidden whenever pickup ends up unselected in the call center.
		// This method never shows it again.
		if(!rbtnPick.getSelection() && YCDApplicationContext.getInstance().isCallCenterApplication()) {
			YCDOrderEntryUtils.hideWidget(lblPickUpNode);
		}
		// Laying out all descendants lets the hidden label and the changed selection resize the
		// fulfillment row.
		rbtnShip.getParent().layout(true, true);
	}
	
	/**
	 * Replaces the fulfillment panel with a read-only text showing the method's description, and
	 * keeps defaultDel in step with it. The text is created in the panel's parent before the panel
	 * is disposed.
	 */
	protected void changeFulfilmentPanelForConfirmedOrder(String deliveryMethod) {
		defaultDel = deliveryMethod;
		GridData textGridData = new GridData(); 
		textGridData.horizontalAlignment = GridData.CENTER;
		textGridData.grabExcessHorizontalSpace = true;
		textGridData.verticalIndent = 5;
		textGridData.verticalAlignment = GridData.FILL; 
		
		Text txtFulfillmentForConfirmedOrder = null;
		if(YCDApplicationContext.getInstance().isStoreApplication()) {
			txtFulfillmentForConfirmedOrder = new Text(pnlfulfillmentparent, SWT.NONE);
			pnlfulfillment.dispose();
		} else {
			txtFulfillmentForConfirmedOrder = new Text(pnlCallCenterfulfillmentparent, SWT.NONE);
			pnlCallCenterfulfillment.dispose();
		}
		txtFulfillmentForConfirmedOrder.setEditable(false);
		txtFulfillmentForConfirmedOrder.setText(YRCPlatformUI.getDBString(YCDApplicationContext.getInstance().getDeliveryMethodDescription(deliveryMethod)));

		txtFulfillmentForConfirmedOrder.setLayoutData(textGridData);
		txtFulfillmentForConfirmedOrder.setData("name", "lbl");
		txtFulfillmentForConfirmedOrder.setData("yrc:customType", "Text");
		txtFulfillmentForConfirmedOrder.setBackground(YRCPlatformUI.getBackGroundColor("Text"));
	}
	
	/**
	 * Swaps the UOM combo for its label. Moving the combo after the label puts the label first in
	 * the parent's child order, which GridLayout follows when placing cells.
	 */
	protected void setUomforExistingOrderLine() {
		YCDUIUtils.excludeField(lblUOM, false);
		comboUOM.moveBelow(lblUOM);
		YCDUIUtils.excludeField(comboUOM, true);
	}
 
	protected void setShipToAddressAvailable(boolean isShipToAddressAvailable) {
		this.isShipToAddressAvailable = isShipToAddressAvailable;
	}

	/**
	 * The image and layout change only when the image differs, so repeated calls do no work. The
	 * button must already have an image. The hand cursor is set only when switching to checked.
	 */
	protected void setNotesBtnChecked(boolean btnChecked) {
		Image img = this.btnImgAddLineNotes.getImage();

		if (btnChecked) {
			if(!img.equals(YRCPlatformUI.getImage("ButtonNotesCheck"))) { 
				this.btnImgAddLineNotes.setImage(YRCPlatformUI.getImage("ButtonNotesCheck"));
				this.btnImgAddLineNotes.setCursor(new Cursor(this.btnImgAddLineNotes.getDisplay(), SWT.CURSOR_HAND));
				this.btnImgAddLineNotes.getParent().layout(true);
			}
		} else {
			if(!img.equals(YRCPlatformUI.getImage("ButtonNotesUncheck"))) {
				this.btnImgAddLineNotes.setImage(YRCPlatformUI.getImage("ButtonNotesUncheck"));
				this.btnImgAddLineNotes.getParent().layout(true);
			}
		}

	}
	
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		rootLayout.horizontalSpacing = 3;
		rootLayout.marginWidth = 3;
		rootLayout.marginHeight = 3;
		rootLayout.verticalSpacing = 3;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(rootLayout);

		createLineComposite();
	}
	
	private Composite compositeError;
	private void createErrorComposite() {
		GridData errorGridData = new GridData();
		errorGridData.grabExcessHorizontalSpace = false;
		errorGridData.verticalAlignment = GridData.CENTER;
		errorGridData.exclude=true;
		// A span of 11 equals the line grid's column count, so the error row takes the full width.
		// Excluded, it takes no space until shown.
		errorGridData.horizontalSpan = 11;

		GridLayout errorLayout = new GridLayout();
		errorLayout.horizontalSpacing = 0;
		errorLayout.marginWidth = 2;
		errorLayout.numColumns = 1;
		errorLayout.verticalSpacing = 0;
		errorLayout.marginHeight = 2;
		compositeError = new Composite(LinePnl, SWT.NONE);
		compositeError.setLayout(errorLayout);
		compositeError.setLayoutData(errorGridData);
		compositeError.setData("name", "compositeError");

	}
	
	private void createLineComposite() {
		GridData lineGridData = new GridData();
		lineGridData.horizontalAlignment = SWT.FILL;
		lineGridData.grabExcessHorizontalSpace = true;
		lineGridData.verticalAlignment = GridData.CENTER;

		GridLayout lineLayout = new GridLayout();
		lineLayout.horizontalSpacing = 0;
		lineLayout.marginWidth = 0;
		lineLayout.numColumns = 11;
		lineLayout.verticalSpacing = 0;
		lineLayout.marginHeight = 0;

		LinePnl = new Composite(getRootPanel(), SWT.NONE);
		LinePnl.setLayout(lineLayout);
		LinePnl.setLayoutData(lineGridData);
		LinePnl.setData("name", "LinePnl");
		// Creation order sets the column order in the 11-column line grid. The error composite
		// comes last so it sits on its own row.
		createOptionsComposite();
		createItemDescComposite();
		createQtyComposite();
		createUOMComposite();
		createPriceComposite();
		
		if(YCDApplicationContext.getInstance().isStoreApplication())
			createFulfillmentComposite();
		else
			createCallCenterFulfillmentComposite();
		
		createLineTotalComposite();
		createErrorComposite();
	}

	private void createItemDescComposite() {
		GridData lookupGridData = null;
		GridData descGridData = null;
		GridData linkGridData = null;
		GridData txtGridData = null;
		GridData itemImgGridData = null;
		
		lookupGridData = new GridData();
		lookupGridData.horizontalAlignment = GridData.CENTER;
		lookupGridData.heightHint = 20;
		lookupGridData.widthHint = 20;
		lookupGridData.verticalAlignment = GridData.CENTER;
		
		descGridData = new GridData();
		// Spans all five columns of the item panel, below the image, id and lookup.
		descGridData.horizontalSpan = 5;
		descGridData.widthHint = -1;
		descGridData.horizontalAlignment = SWT.FILL;
		descGridData.grabExcessHorizontalSpace = true;

		linkGridData = new GridData();
		linkGridData.horizontalAlignment = SWT.FILL;
		// Zero width keeps the item link from taking space beside the id text.
		linkGridData.widthHint = 0;
		linkGridData.grabExcessHorizontalSpace = false;
		linkGridData.verticalAlignment = GridData.CENTER;

		txtGridData = new GridData();
		txtGridData.horizontalAlignment = SWT.FILL;
		txtGridData.widthHint = 70;
		txtGridData.grabExcessHorizontalSpace = true;
		txtGridData.verticalAlignment = GridData.CENTER;
		
		itemImgGridData = new GridData();
		itemImgGridData.verticalSpan = 3;
		// Without server configuration 3 the item image takes no space
		if(!YCDUIUtils.isServerConfigured(3))
		{	
			itemImgGridData.horizontalAlignment = GridData.CENTER;
			itemImgGridData.verticalAlignment = GridData.CENTER;
			itemImgGridData.heightHint = 0;
			itemImgGridData.widthHint = 0;
		}
		else
		{	
			itemImgGridData.horizontalAlignment = SWT.FILL;
			itemImgGridData.verticalAlignment = SWT.FILL;
			itemImgGridData.heightHint = 32;
			itemImgGridData.widthHint = 32;
		}

		GridLayout itemDescLayout = new GridLayout();
		itemDescLayout.numColumns = 5;
		itemDescLayout.horizontalSpacing = 1;

		GridData itemDescGridData = new GridData();
		itemDescGridData.horizontalAlignment = GridData.CENTER;
		itemDescGridData.grabExcessHorizontalSpace = false;
		itemDescGridData.grabExcessVerticalSpace = true;
		itemDescGridData.verticalSpan = 2;
		// The fixed width keeps the item column the same on every line.
		itemDescGridData.widthHint = 190;
		itemDescGridData.verticalAlignment = SWT.FILL;

		GridData psImgGridData = new GridData();
		psImgGridData.verticalSpan = 3;
		psImgGridData.horizontalAlignment = SWT.FILL;
		psImgGridData.verticalAlignment = SWT.FILL;
		psImgGridData.heightHint = 32;
		psImgGridData.widthHint = 32;
		// The provided-service image is excluded and hidden until it is shown.
		psImgGridData.exclude=true;
		
		pnlItemDesc = new Composite(LinePnl, SWT.NONE);
		pnlItemDesc.setLayoutData(itemDescGridData);
		pnlItemDesc.setLayout(itemDescLayout);
		pnlItemDesc.setData("name", "pnlItemDesc");
		YCDScreenPanelUtils.addPanelBorder(pnlItemDesc);
		
		lblItemImg = new Label(pnlItemDesc, SWT.NONE);
		lblItemImg.setLayoutData(itemImgGridData);
		lblItemImg.setData("name", "lblItemImg");
		
		lblPSItemImg = new Label(pnlItemDesc, SWT.NONE);
		lblPSItemImg.setLayoutData(psImgGridData);
		lblPSItemImg.setData("name", "lblPSItemImg");
		lblPSItemImg.setImage(YRCPlatformUI.getImage("ProvidedServiceSmall"));
		lblPSItemImg.setVisible(false);

		lnkItemid = new Link(pnlItemDesc, 15);
		lnkItemid.setLayoutData(linkGridData);
		lnkItemid.addSelectionListener(selectionAdapter);

	
		txtItemId = new Text(pnlItemDesc, SWT.BORDER);
		txtItemId.setLayoutData(txtGridData);
		txtItemId.setData("name", "txtItemId");

		btnLookupImg = new Button(pnlItemDesc, SWT.NONE);
		btnLookupImg.setImage(YRCPlatformUI.getImage("Lookup"));
		btnLookupImg.setCursor(new Cursor(btnLookupImg.getDisplay(), SWT.CURSOR_HAND));
		btnLookupImg.setLayoutData(lookupGridData);
		btnLookupImg.setData("name", "btnLookupImg");
		btnLookupImg.addSelectionListener(selectionAdapter);
		btnLookupImg.setToolTipText(YRCPlatformUI.getString("Add_Item_Lookup_Tooltip"));
		
		stxtItemDesc = new StyledText(pnlItemDesc, SWT.WRAP);
		((StyledText) stxtItemDesc).setText("");
		stxtItemDesc.setLayoutData(descGridData);
		((StyledText) stxtItemDesc).setEditable(false);
		stxtItemDesc.setData("name", "stxtItemDesc");
		
		//Adding configure link for configurable item.
		GridData configureGridData = new GridData();
		configureGridData.horizontalSpan = 5;
		configureGridData.widthHint = -1;
		// The configure, style and options links are excluded at start, so they take no space
		// until shown.
		configureGridData.exclude=true;
		
		lnkConfigure= new Link(pnlItemDesc, SWT.NONE);
		lnkConfigure.setText("Configure");
		lnkConfigure.setLayoutData(configureGridData);
		lnkConfigure.setData("name","lnkConfigure");
	
		lnkConfigure.addSelectionListener(selectionAdapter);
		
		//Adding style size feature link for style items.
				GridData styleSizeGridData = new GridData();
				styleSizeGridData.horizontalSpan = 5;
				styleSizeGridData.widthHint = -1;
				styleSizeGridData.exclude=true;
				
				lnkStyleSizeFeature= new Link(pnlItemDesc, SWT.NONE);
				lnkStyleSizeFeature.setText(YRCPlatformUI.getString("Change_Style"));
				lnkStyleSizeFeature.setLayoutData(styleSizeGridData);
				lnkStyleSizeFeature.setData("isStyleItem", "nonnull");
				lnkStyleSizeFeature.setData("name","lnkStyleSizeFeature");
			
				lnkStyleSizeFeature.addSelectionListener(selectionAdapter);
				lnkStyleSizeFeature.setVisible(false);
				
				
				GridData psOptionsGridData = new GridData();
				psOptionsGridData.horizontalSpan = 5;
				psOptionsGridData.widthHint = -1;
				psOptionsGridData.exclude=true;
				
				linkPSOptions= new Link(pnlItemDesc, SWT.NONE);
				linkPSOptions.setText(YRCPlatformUI.getString("Edit_PS_Options"));
				linkPSOptions.setLayoutData(psOptionsGridData);
				linkPSOptions.setData("name","linkPSOptions");
			
				linkPSOptions.addSelectionListener(selectionAdapter);
				linkPSOptions.setVisible(false);
	}
}
