/*
 * Supplies per-control setup and event handling for a backroom pick screen: the owning
 * YCDBackroomPick passes control names into the setAdditional*Attributes hooks and event methods,
 * and this helper answers by attaching cell modifiers, colour, link, image and tooltip providers,
 * key listeners and column text. Live decisions such as over-pick checks, item validation,
 * localisation and order navigation are delegated to the YCDBackroomPickBehavior stored by
 * setBehavior. Every provider and listener built here dereferences that behavior field when it
 * fires, so setBehavior must be called before the table renders or the item field receives keys or
 * loses focus. The helper also builds the comma-separated row of order-number links from an array
 * of order number and header key pairs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

public class YCDBackroomPickHelper  {
	private Object input;
	private YCDBackroomPick parent;
	private String formid;
	private YCDBackroomPickBehavior behavior;
	/**
	 * Table column that the link provider styles and treats as clickable, used to open order
	 * details.
	 */
	private static int YCD_ORDERNO_COLUMN_INDEX = 1;
	public YCDBackroomPickHelper(YCDBackroomPick parent,String FORM_ID,Object input){
		this.parent=parent;
		this.formid=FORM_ID;
		this.input=input;
		this.parent=parent;
	}

	/**
	 * Package-private; must run before any provider, listener or event method below is exercised,
	 * since they all read this field without a null check.
	 */
	void setBehavior(YCDBackroomPickBehavior behavior) {
		this.behavior=behavior;

	}

	/**
	 * Builds providers only for tblBackroomPickTable; for any other table name the providers
	 * passed to bindingdata stay null, but the cell modifier and navigation flags are still set.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {

		YCDBackroomPickCellModifier cellModifier = null;
		IYRCTableColorProvider colorProvider = null;

		if  (YRCPlatformUI.equals(ctrlName, "tblBackroomPickTable")){
			cellModifier = new YCDBackroomPickCellModifier() {
				// Only the pick quantity cell is restricted; every other property stays editable.
				protected boolean allowModify(String property, String value, Element element) {
					if (YRCPlatformUI.equals(property, "@PickQuantity")) {
						double orderedQuantity = YRCXmlUtils.getDoubleAttribute(element, "Quantity");
						double backroomPickedQuantity = YRCXmlUtils.getDoubleAttribute(element, "BackroomPickedQuantity");
						// A line whose ordered quantity already equals its backroom-picked
						// quantity, for example 5 and 5, has nothing left to pick, so its pick
						// cell is locked.
						if (orderedQuantity == backroomPickedQuantity) {
							return false;
						}

						if(YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(element, "OrderLine")))
					        	return false;

						return true;
					}
					return true;
				}
			};

			colorProvider = new IYRCTableColorProvider(){
				// These fields are overwritten on each getColorTheme call and carry no state
				// between rows.
				private Element currentElement=null;
				private double orderedQuantity;
				private double backroomPickedQuantity;
				private boolean useGreyText=false;


				// Returns a theme name or null; the checks run in priority order, so a fully
				// picked or bundle parent row is grey even if its pick quantity would otherwise be
				// flagged.
				public String getColorTheme(Object element, int columnIndex) {
					currentElement=(Element) element;
					orderedQuantity = YRCXmlUtils.getDoubleAttribute((Element) element, "Quantity");
					backroomPickedQuantity = YRCXmlUtils.getDoubleAttribute((Element) element, "BackroomPickedQuantity");
					useGreyText = orderedQuantity == backroomPickedQuantity;
					
					if(YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(currentElement, "OrderLine")))
			      		useGreyText=true;
					
					// Checks if the current row's order line is a bundle parent
                    // if yes then use grey text.
					
					if(useGreyText) // if the line is fully picked or a bundle parent, use grey
						return "GreyText";
					
					// Only columns 3 and 4 are coloured for invalid pick quantities; other columns
					// of an open row get null.
					if (columnIndex == 3 || columnIndex == 4) {
						if (behavior.isShipmentLineOverPicked((Element)element)) // dynamically validate whether the picked qty exceeds what can be picked
							return "Unavailable";	
						if(isPickedQtyNonNumeric((Element)element))
							return "Unavailable";
						
						// Besides colouring, this branch also sets the customer service message on
						// the wizard behaviour when it implements IYCDMessage, so rendering the
						// row updates that message.
						if(!(YCDStoreUtils.validChosenQty((Element)element, true,"PickQuantity"))){
							if (parent.getWizardBehavior() instanceof IYCDMessage) {
								IYCDMessage message = (IYCDMessage) parent.getWizardBehavior();
								message.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSR_BACKROOM_PICK_SHIPMENTLINES_IN_RED_ARE_OVERPICKED_RECTIFY_THIS_TO_CONTINUE"));
							}
						return "Unavailable";
						}
					}					
					return null;
				}
				
				// Any exception raised while reading PickQuantity as a double counts as
				// non-numeric; the parsed value itself is not used.
				private boolean isPickedQtyNonNumeric(Element element){
					try{
						double  pickedQty = YRCXmlUtils.getDoubleAttribute(element, "PickQuantity");
					}catch(Exception e){return true;}
					return false;
				}				
			};

			IYRCTableLinkProvider linkProvider = new IYRCTableLinkProvider(){
		        // Column 1 gets the TableLink theme; other columns get an empty string.
		        public String getLinkTheme(Object element, int columnIndex) {
		        	if (YRCPlatformUI.equals(YCD_ORDERNO_COLUMN_INDEX, columnIndex))
		            	return "TableLink";
		            return "";
		        }
		        public void linkSelected(Object element, int columnIndex) {
					Element e=(Element)element;
					if(columnIndex==YCD_ORDERNO_COLUMN_INDEX)
						behavior.launchOrderDetails(e);
		        }
		    };
		    bindingdata.setLinkProvider(linkProvider);
			
		}
		IYRCTableImageProvider imgProvider =null;


		// Icons apply to the same table only: column 2 shows a bundle icon for bundle components,
		// otherwise a related-line icon, and column 6 always gets ButtonBlank.
		if (YRCPlatformUI.equals(ctrlName, "tblBackroomPickTable")){
			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object eRow, int columnindex) {
					String theme = null;
					if (columnindex == 2) {
						// Bundle component is checked first, so a line that is both bundle
						// component and related line shows the bundle icon.
						if(YCDBundleUtil.isBundleComponent(YRCXmlUtils.getChildElement((Element)eRow,"OrderLine")))
							theme=YCDBundleUtil.getThemeForBundleIcon();
						 else if(YCDRelatedLineController.isRelatedLine(YRCXmlUtils.getChildElement((Element)eRow,"OrderLine"))){
							 theme=YCDRelatedLineController.getThemeForRelatedIcon(YRCXmlUtils.getChildElement((Element)eRow,"OrderLine"), behavior.getEnterpriseCode());
						 }
					}
					if (columnindex == 6) {

				   			theme = "ButtonBlank";
					}
		  			return theme;
				}
			};

		}
		IYRCTableTooltipTextProvider toolTipProvider = null;

		if (YRCPlatformUI.equals(ctrlName, "tblBackroomPickTable")){
			toolTipProvider=new IYRCTableTooltipTextProvider(){
				// Only the item ID cell has a tooltip, built from the row's OrderLine plus the
				// behavior's shipment element; null elsewhere.
				public String getText(Element element, String property) {
					if(YRCPlatformUI.equals(property, "OrderLine/Item/@ItemID")){
						Element eOrderLine=YRCXmlUtils.getChildElement(element, "OrderLine");
						YCDToolTipProvider toolTip=new YCDToolTipProvider();
						return toolTip.getToolTipForShipment(eOrderLine, behavior.getShipmentElement());
					}
					return null;
				}

			};
		}
		bindingdata.setTooltipTextProvider(toolTipProvider);
		bindingdata.setCellModifier(cellModifier);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
		bindingdata.setColorProvider(colorProvider);
		bindingdata.setImageProvider(imgProvider);
		// Applied regardless of ctrlName, and always targets the parent's tblBackroomPickTable
		// column 0.
		bindingdata.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, parent.tblBackroomPickTable));
		
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "txtShipmentSearchShipmentNo")){

		}else if(YRCPlatformUI.equals(ctrlName, "txtItemID")) {
			// The listener is attached straight to the parent's widget rather than through the
			// binding data; Tab, Enter and keypad Enter all trigger item validation.
			parent.txtItemID.addTraverseListener(new TraverseListener() {
				@Override
				public void keyTraversed(TraverseEvent e) {
					if (e.keyCode == SWT.TAB || e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
						behavior.validateItemID();
					}
					
				}
			});
		}else if (	YRCPlatformUI.equals(ctrlName, "txtLastScannedItem")||
					YRCPlatformUI.equals(ctrlName, "txtQuantity")||
					YRCPlatformUI.equals(ctrlName, "txtOrderNo1")||
					YRCPlatformUI.equals(ctrlName, "txtStorenotifiedon")||
					YRCPlatformUI.equals(ctrlName, "txtShipmentNo")||
					YRCPlatformUI.equals(ctrlName, "txtCustomername")){

		}

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lblShipmentSearchShipmentNo")||
			YRCPlatformUI.equals(ctrlName, "lblShipmentSearch")||
			YRCPlatformUI.equals(ctrlName, "ScanModelbl")||
			YRCPlatformUI.equals(ctrlName, "lblItemID")||
			YRCPlatformUI.equals(ctrlName, "lblLastScannedItem")||
			YRCPlatformUI.equals(ctrlName, "lblQuantity")||
			YRCPlatformUI.equals(ctrlName, "lblTitle")||
			YRCPlatformUI.equals(ctrlName, "lblOrderNo1")||
			YRCPlatformUI.equals(ctrlName, "lblStorenotified")||
			YRCPlatformUI.equals(ctrlName, "lblShipmentNo")||
			YRCPlatformUI.equals(ctrlName, "lblCustomername")||
			YRCPlatformUI.equals(ctrlName, "lbShipDetails")){


		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "bttnConfirm")||
			YRCPlatformUI.equals(ctrlName, "bttReset")||
			YRCPlatformUI.equals(ctrlName, "btnSearch")){


		}
	}

	/**
	 * Returns null for every column, including tblClmnItemId.
	 */
	String getImageTheme(Object element, String tblClmName){
		String theme=null;

		if (YRCPlatformUI.equals(tblClmName, "tblClmnItemId")) {

		}
		return theme;
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {


	}

	void widgetSelected(TypedEvent e, String ctrlName) {

	}
	public void screenInitialized() {

	}

	public void bindingRegistered() {

	}

	public void focusGained(FocusEvent e,String ctrlName) {


	}

	public void focusLost(FocusEvent e,String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"txtItemID")){
	      // Leaving the item field refreshes the quantity field; tabbing out can therefore trigger
	      // both validateItemID in the traverse listener and this update.
	      behavior.updateTheQuantityField();
	}
	}

	public boolean setFocus() {
		// Resets the shared header title to the localized Backroom_Pick string whenever the screen
		// takes focus.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Backroom_Pick"));
		return true;
	}

	/**
	 * Returns null for any column other than the three handled here.
	 */
	public String getColumnText(Element element, String columnName) {
		if (YRCPlatformUI.equals("tblClmnPickedQuantity", columnName)) {
			return behavior.getOrderQtyWithQuantityToPick(element);
		}
		if (YRCPlatformUI.equals("tblClmnItem", columnName)) {
			return  YCDStoreUtils.getItemDisplay(element, behavior.getModel("ItemDetailsList"));
		}
		else if (YRCPlatformUI.equals("tblClmnUOM2", columnName)) {
			return behavior.getLocalisedUOM(element, columnName);
		}


		return null;
	}

	/**
	 * Base modifier for the pick table: passes values through unchanged, permits every edit and
	 * validates everything with a status-1 response without a message; the table's anonymous
	 * subclass narrows only allowModify.
	 */
	class YCDBackroomPickCellModifier extends YRCCellModifier2 {

		protected String getModifiedValue(String property, String value, Element element) {
			return value;
		}

		protected boolean allowModify(String property, String value, Element element) {
			return true;
		}

		protected YRCValidationResponse validateModifiedValue(String property, String value, Element element) {
			return new YRCValidationResponse(1, null);
		}
	}

	public void setFocusOnPick() {
		
	}
	
	/**
	 * Requires at least one row in orderDetails, each row holding the order number at index 0 and
	 * the order header key at index 1; with an empty array numColumns becomes -1 and createLinks
	 * indexes element -1 and throws.
	 */
	public void createOrderNumberLinks(String[][] orderDetails) { 
		Composite cmpstOrderNumberLinks = parent.cmpstOrderNumberLinks;
		GridLayout cmpstOrderNumberLinkslayout = (GridLayout) cmpstOrderNumberLinks.getLayout();
		GridData cmpstOrderNumberLinkslayoutData = (GridData) cmpstOrderNumberLinks.getLayoutData();
		// one column per order link plus one per separator between links
		cmpstOrderNumberLinkslayout.numColumns = orderDetails.length * 2 - 1; 
		cmpstOrderNumberLinkslayoutData.horizontalAlignment = SWT.LEFT;
		cmpstOrderNumberLinks.setLayoutData(cmpstOrderNumberLinkslayoutData);
		cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
		createLinks(cmpstOrderNumberLinks, orderDetails);
		

	}
	
	private void createLinks(Composite cmpstOrderNumberLinks, String[][] orderDetails) {
		// Each link and each separator gets its own GridData.
		GridData linkGridData = new GridData();
		// Runs length-1 times, emitting a link followed by a ", " separator; the last link is
		// added after the loop so no trailing separator appears.
		for (int i=0; i < orderDetails.length-1; i++){
			Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
			orderNoLink.setText(orderDetails[i][0]);
			orderNoLink.setLayoutData(new GridData());
			YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
			lnkOrderNobd.setName(orderDetails[i][0]);
			orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd);
			// The header key is stored on the widget so performLinkSelected can identify the order
			// from the selection event.
			orderNoLink.setData("OrderHeaderKey", orderDetails[i][1]);
			
			orderNoLink.addSelectionListener(new SelectionListener() {
				public void widgetDefaultSelected(SelectionEvent e) {
					// none
				}
				public void widgetSelected(SelectionEvent e) {
					behavior.performLinkSelected(e);
				}
			});
			
			Label linkSeparator = new Label(cmpstOrderNumberLinks, SWT.NONE);
			linkSeparator.setText(", ");
			// Separators are named LinkSeperator0, LinkSeperator1 and so on by loop index.
			linkSeparator.setData("name", "LinkSeperator"+i);
			linkSeparator.setLayoutData(new GridData());
		}
		// With a single order the loop is skipped and only this link is created, matching
		// numColumns of 1.
		Link orderNoLink = new Link(cmpstOrderNumberLinks, SWT.NONE);
		orderNoLink.setText(orderDetails[orderDetails.length-1][0]);
		orderNoLink.setLayoutData(linkGridData);
		YRCLinkBindingData lnkOrderNobd = new YRCLinkBindingData();
		lnkOrderNobd.setName(orderDetails[orderDetails.length-1][0]);
		orderNoLink.setData("YRCLinkBindingDefination", lnkOrderNobd);
		orderNoLink.setData("OrderHeaderKey", orderDetails[orderDetails.length-1][1]);
		
		orderNoLink.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// none
			}
			public void widgetSelected(SelectionEvent e) {
				behavior.performLinkSelected(e);				
			}
		});
		
	}

	public void setAdditionalTblColBindingAttributes(
			YRCTblClmBindingData data, String ctrlName) {
		
	}

	public void paintControl(PaintEvent e, String ctrlName) {
		// The header, scan-mode title and title composites all share the same panel painting
		// routine; other controls are not painted here.
		if(YRCPlatformUI.equals(ctrlName, "cmpstShipmentDetailsHeader")){
			YCDScreenPanelUtils.paintControl(e);
		}
		else if(YRCPlatformUI.equals(ctrlName, "cmpstScanModeTitle")){
			YCDScreenPanelUtils.paintControl(e);
		}
		else if(YRCPlatformUI.equals(ctrlName, "cmpstTitle")){
			YCDScreenPanelUtils.paintControl(e);
		}
	}

}
