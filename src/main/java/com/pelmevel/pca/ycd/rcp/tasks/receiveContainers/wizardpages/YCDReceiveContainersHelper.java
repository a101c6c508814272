/*
 * Routes events from the receive-containers screen to its behavior object and sets up the
 * item-details table. Enter or leaving a non-empty entry field runs the matching validation, and
 * the shipment-number link opens the shipment details. For tblItemDetails it installs color, image
 * and tooltip providers and an inner cell modifier, which hands ReceivingQty edits to the behavior
 * and locks receiving and damaged columns under the same conditions that grey the row. setBehavior
 * must run before any event arrives. The table binding must run before
 * setFocusToDamagedDispositionCell, because both depend on fields that stay null until then.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;

public class YCDReceiveContainersHelper {

	/**
	 * Editor input given at construction; setFocus casts it to YRCEditorInput, so it must be of
	 * that type.
	 */
	private Object input;
	
	private YCDReceiveContainers parent;

	private String formid;

	private YCDReceiveContainersBehavior behavior;
	
	/**
	 * UOM model supplied through setUOMModel and read when formatting the quantity-to-receive
	 * column; null until set.
	 */
	private Element uomElemn = null;
	

	/**
	 * Created only while binding tblItemDetails and shared by every later table binding and by
	 * setFocusToDamagedDispositionCell.
	 */
	YCDReceiveContainersCellModifier cellModifier = null;

	public YCDReceiveContainersHelper(YCDReceiveContainers parent,
			String FORM_ID, Object input) {

		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
		
		
	}

	void setBehavior(YCDReceiveContainersBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

		// use this function to do any post processing once the screen elements
		// have been initialized.

	}

	void bindingRegistered() {

		// any post processing to be done before the bindings are executed
	}

	public void setFocus(Control control){
		control.setFocus();
	}
	/**
	 * The header title depends on the task: YCD_TASK_RECEIVE_SHIPMENT gets the receive-shipment
	 * title, and any other task gets the receive-containers title.
	 */
	public boolean setFocus() {
			
		if(((YRCEditorInput)input).getTaskName().equals("YCD_TASK_RECEIVE_SHIPMENT"))
		{
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("TITLE_Receive_Shipment"));
		}
		else{
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("TITLE_Receive_Containers"));
		}
		
		return true;
	}

	public int getStyle(String controlName) {

		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

		// To embed an existing screen in a given panel
		// compare the controlName with the name of the panel in which the
		// input-form is to be embedded and call the launchForm Api.

		// For popup screen add the input-form control name to the
		// YRCDefaultEditorForm in the Forms attribute

	}	
	

	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData lblContainerScmbd,String ctrlName) {

	}

	public void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {

	}	

	public void setAdditionalLinkBindingAttributes(
			YRCLinkBindingData lnkShipmentNobd, String ctrlName) {

	}
	

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnReceivebd, String ctrlName) {

	}

	/**
	 * Both header panels are drawn by the same panel painter, and other controls get no custom
	 * painting.
	 */
	public void paintControl(PaintEvent e, String ctrlName) {

		if(YRCPlatformUI.equals(ctrlName, "cmpstScanContainerHeaderPnl")){
			YCDScreenPanelUtils.paintControl(e);
		}
		else if(YRCPlatformUI.equals(ctrlName, "cmpstReceiveItemsHeaderPnl")){
			YCDScreenPanelUtils.paintControl(e);
		}
	}
	
	public void widgetSelected(SelectionEvent e, String ctrlName) {

		if(YRCPlatformUI.equals(ctrlName, "lnkShipmentNo")){
			behavior.openShipmentDetails();
		}
	}

	/**
	 * Enter in one of the three entry fields runs its matching behavior validation, but only when
	 * the field holds text, so an empty field triggers nothing.
	 */
	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
		//Containers
		if (YRCPlatformUI.equals(ctrlName,"txtContainerSCM")) {
			if(!YRCPlatformUI.isVoid(parent.txtContainerSCM.getText())){
			
				behavior.validateContainerSCM();
			}
		}
		else if (YRCPlatformUI.equals(ctrlName,"txtTrackingNo")) {
			if(!YRCPlatformUI.isVoid(parent.txtTrackingNo.getText())){
				behavior.validateTrackingNo();
			}
		}
		else if (YRCPlatformUI.equals(ctrlName,"txtitemId")) {
			if (!YRCPlatformUI.isVoid(parent.txtitemId.getText())) {
				behavior.validateItemId();
			}
		}
	}
	
	
	public void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {

		IYRCTableColorProvider colorProvider = null;

		if(YRCPlatformUI.equals(ctrlName,"tblItemDetails")){

			colorProvider = new IYRCTableColorProvider(){

				// Column 5 returns Unavailable when the behavior finds no damaged disposition code
				// for the row, and this takes precedence over grey text. Otherwise the row is
				// greyed when the verify flag is "Y" or CaseContentEntryRequired is "N". For
				// example, column 2 of a row with CaseContentEntryRequired="N" gets GreyText, and
				// an empty string keeps the default colors.
				public String getColorTheme(Object element, int columnIndex) {

					Element shimentContainerElement = (Element)element;

					String doNotVerifyShipmentContent = behavior
					.getVerify();

					String caseContent = shimentContainerElement.getAttribute("CaseContentEntryRequired");
					
					// Damaged disposition column is unavailable when no damaged disposition code applies

					if (YRCPlatformUI.equals(columnIndex, 5)){
						if(!behavior.checkForDamagedDispostionCode(shimentContainerElement)){
							return "Unavailable";
						}
					}
					
					if (YRCPlatformUI.equals(doNotVerifyShipmentContent,"Y")||(YRCPlatformUI.equals(caseContent,"N"))) {
						return "GreyText";
					}
					return "";
				}
			};
		}

		bindingdata.setColorProvider(colorProvider);

		IYRCTableImageProvider imgProvider = null;
		if(YRCPlatformUI.equals(ctrlName,"tblItemDetails")){

			imgProvider = new IYRCTableImageProvider(){

				public String getImageThemeForColumn(Object element,
						int columnIndex) {					

					// Only column 7 gets the ButtonBlank image theme; null leaves every other
					// column without an image.
					if(columnIndex==7){
						return "ButtonBlank";
					}	
					else{
						return null;
					}
				}
			};
		}

		IYRCTableTooltipTextProvider toolTipProvider = null;
		if(YRCPlatformUI.equals(ctrlName,"tblItemDetails")){

			toolTipProvider = new IYRCTableTooltipTextProvider(){

				public String getText(Element element, String property) {
					
					if (YRCPlatformUI.equals(property, "")) {				
						return null;
					}
					return null;
				}
			};
		}

		bindingdata.setTooltipTextProvider(toolTipProvider);

		if(YRCPlatformUI.equals(ctrlName,"tblItemDetails")){
			cellModifier = new YCDReceiveContainersCellModifier();
		}

		// The field is passed as it stands, so a table other than tblItemDetails receives whatever
		// modifier an earlier binding created, or null.
		bindingdata.setCellModifier(cellModifier);
		
		bindingdata.setCellModifierRequired(true); // Required for only Cell Modifier attributes

		// if any cell modifier is defined then call the setKeyNavigationRequired method with true.
		
		bindingdata.setKeyNavigationRequired(true);
		
		bindingdata.setImageProvider(imgProvider);
		
		// Column 0 always gets an image URL provider tied to the parent's item table, so at least
		// one column binding must exist.
		bindingdata.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,parent.tblItemDetails));

	}
	
	/**
	 * Opens the damaged-disposition cell editor for the given row; cellModifier must already exist
	 * from the table binding.
	 */
	public void setFocusToDamagedDispositionCell(Element elem) {
		cellModifier.editCell(elem, "@DamagedDisposition");
	}
	
	/**
	 * The ShipmentLine and then its OrderLine are looked up before the column is checked. They
	 * feed the item image URL and the item display text, while the quantity column combines the
	 * row with the stored UOM model. Other columns return null.
	 */
	public String getColumnText(Element element, String ctrlName) {
		
		Element shipLine=YRCXmlUtils.getChildElement(element,"ShipmentLine");
		Element orderLine=YRCXmlUtils.getChildElement(shipLine,"OrderLine");		
		if (YRCPlatformUI.equals(ctrlName, "tblClmnItemImage")) {
			return YCDItemUtils.getImageUrlForItem(orderLine);
		}
		else if (YRCPlatformUI.equals(ctrlName, "tblClmnItemId")) {
			return YCDItemUtils.getItemDisplay(orderLine,"DISPLAY");
		}
		else if (YRCPlatformUI.equals(ctrlName, "tblClmnQtyToReceive")){
			return YCDUnitOfMeasureUtils.getQuantityUom(element, uomElemn);				
		}
		return null;				
		
	}
	
	class YCDReceiveContainersCellModifier extends YRCCellModifier2 {

		/**
		 * One response with code 1 and an empty message is shared and returned for every
		 * validation.
		 */
		YRCValidationResponse response = new YRCValidationResponse(1,"");

		/**
		 * A ReceivingQty edit is passed to the behavior together with its row. If the behavior
		 * rejects it, the cell shows "0.00" instead, so typing 5 that the behavior refuses
		 * displays 0.00. Other properties keep the typed value.
		 */
		protected String getModifiedValue(String property, String value,
				Element element) {
			
			if(YRCPlatformUI.equals(property,"@ReceivingQty")){			
				if(behavior.setContainerDetailsModel(value,element))
					return value;
				else
					return "0.00";
			}
				return value;
			}
		
		
		
		/**
		 * The four receiving and damaged properties are locked when the verify flag is "Y" or the
		 * row's CaseContentEntryRequired is "N", which matches the grey text rule in the color
		 * provider. Every other property stays editable.
		 */
		protected boolean allowModify(String property, String value,
				Element element) {
							
			if(YRCPlatformUI.equals(property,"@ReceivingQty")||YRCPlatformUI.equals(property,"@ReceivingDisposition")||
		        YRCPlatformUI.equals(property,"@DamagedDisposition")||YRCPlatformUI.equals(property,"@DamagedQty"))
			{
				
				String doNotVerifyShipmentContent = behavior
				.getVerify();
                String caseContent = element.getAttribute("CaseContentEntryRequired");
                if(YRCPlatformUI.equals(doNotVerifyShipmentContent,"Y")||YRCPlatformUI.equals(caseContent,"N"))
                	return false;
			}
			return true;
		}

		protected YRCValidationResponse validateModifiedValue(String property,
				String value, Element element) {
			
			return response;
		}

	}

	/**
	 * Stores the UOM element for later quantity formatting in getColumnText; no table refresh is
	 * triggered here.
	 */
	public void setUOMModel(Element uomElemn) {
		this.uomElemn = uomElemn;
		
	}

	/**
	 * Uses the same checks as Enter handling, so leaving a non-empty field also validates it, and
	 * a value can be validated on both events.
	 */
	public void focusLost(FocusEvent e, String ctrlName) {
		//Containers
		if (YRCPlatformUI.equals(ctrlName,"txtContainerSCM")) {
			if(!YRCPlatformUI.isVoid(parent.txtContainerSCM.getText())){
			
				behavior.validateContainerSCM();
			}
		}
		else if (YRCPlatformUI.equals(ctrlName,"txtTrackingNo")) {
			if(!YRCPlatformUI.isVoid(parent.txtTrackingNo.getText())){
				behavior.validateTrackingNo();
			}
		}
		else if (YRCPlatformUI.equals(ctrlName,"txtitemId")) {
			if (!YRCPlatformUI.isVoid(parent.txtitemId.getText())) {
				behavior.validateItemId();
			}
		}
		
	}
}
