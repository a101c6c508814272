/*
 * Drives the customer-pick shortage resolution page. It sets the header title and configures the
 * shortage table: which cells are editable and which icons each column shows. It also keeps the
 * radio buttons, cancel-reason combos and labels of the parent screen consistent as the user
 * changes choices. Most work is delegated through the parent's widgets and the behavior object.
 * setBehavior must be called before any handler that calls enableReqrdRadioBtns or getColumnText,
 * because those reach the behavior. The by-line handler also uses the cell modifier created in
 * setAdditionalTableBindingAttributes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.w3c.dom.Element;

public class YCDCustomerPickShortageResolutionHelper{

	private Object input;
	private YCDCustomerPickShortageResolution parent;
	private String formid;
	private YCDCustomerPickShortageResolutionBehavior behavior;
	private YCDCustomerPickShortageResolutionCellModifier cellModifier;

	public YCDCustomerPickShortageResolutionHelper(
			YCDCustomerPickShortageResolution parent, String FORM_ID, Object input) {
		super();
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDCustomerPickShortageResolutionBehavior behavior) {
		this.behavior = behavior;
		
	}

	void screenInitialized() {
		
		
	}
	
	void bindingRegistered(){
	}

	public boolean setFocus() {

		// The title is a formatted string built from the localized "Customer_Pick" and
		// "Shortage_Resolution" texts.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title",
				new String[] {YRCPlatformUI.getString("Customer_Pick"), YRCPlatformUI.getString("Shortage_Resolution")}));
		return true;
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {

		// Both the image provider and the cell modifier stay null for any table other than
		// tblShortageResolution, and that null is what the binding receives.
		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblShortageResolution")) {
			imgProvider = new IYRCTableImageProvider(){
				public String getImageThemeForColumn(Object element, int columnIndex) {
					// Column 1 shows the large bundle icon only for rows whose OrderLine is a
					// bundle component. Column 5 gets the "ButtonBlank" theme. Every other column
					// gets no theme.
					if(columnIndex == 1){
						if (YCDBundleUtil.isBundleComponent(YRCXmlUtils.getChildElement((Element)element, "OrderLine")))
							return YCDBundleUtil.getLargeThemeForBundleIcon();
					}
					else if(columnIndex == 5)
						return "ButtonBlank";
					return null;
				}	
			};			
			// Column 0 takes its image from a URL provider rather than the theme provider above.
			bindingdata.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,parent.tblShortageResolution));
		}
		bindingdata.setImageProvider(imgProvider);
		cellModifier = null;
		if (YRCPlatformUI.equals(ctrlName, "tblShortageResolution")) {
			cellModifier = new YCDCustomerPickShortageResolutionCellModifier() {
				
				@Override
				protected boolean allowModify(String property, String value, Element element) {
					// Only the shortage reason cell can ever be edited. It is editable only when
					// pick-later is not selected, by-line resolution is selected, and the row's
					// OrderLine is not a bundle parent.
					if (property.equals("@ShortageReason"))
					{
						if(YCDCustomerPickShortageResolutionHelper.this.parent.radioPickLater.getSelection())
							return false;
						else if (YCDCustomerPickShortageResolutionHelper.this.parent.radioShrtgRslnByLine.getSelection())
						{
							Element orderLine=YRCXmlUtils.getChildElement(element,"OrderLine");
							if(YCDBundleUtil.isBundleParent(orderLine))
								return false;
							return true;
						}
							
					}
					return false;
				}
			};
		}

		bindingdata.setCellModifier(cellModifier);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
	}

	void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName,
				"lblTitleShortageResolutionByLine")) {
		} else if (YRCPlatformUI.equals(ctrlName,
				"lblTitleShortageResolution")) {
		}
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		 if (YRCPlatformUI.equals(ctrlName, "btnPrevious") || 
				YRCPlatformUI.equals(ctrlName, "bttnNext") ||
				YRCPlatformUI.equals(ctrlName, "radioPickLater") ||
				YRCPlatformUI.equals(ctrlName, "radioCancelRemaining") ||
				YRCPlatformUI.equals(ctrlName, "radioShrtgRslnByLine")) {
		
		}
	}
	
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void setAdditionalComboBindingAttributes(
			YRCComboBindingData cmbCancelRsnsbd, String ctrlName) {
		
	}

	public void widgetSelected(SelectionEvent e, String controlName) {
		// The branches are tested in order, so a pick-later click lands in one of the first two
		// branches. Whether the cancel-remaining radio is already selected decides which one.
		if (controlName.equals("radioPickLater") && parent.radioPickLater.getSelection() && !parent.radioCancelRemaining.getSelection())
		{
			enableReqrdRadioBtns(true, false, false);
		} 
		else if (controlName.equals("radioPickLater") && parent.radioPickLater.getSelection() && parent.radioCancelRemaining.getSelection())
		{
			// When cancel-remaining is already selected, the cancel reason combo is re-enabled and
			// focused. enableReqrdRadioBtns just cleared its selection, so the user must choose a
			// reason again.
			enableReqrdRadioBtns(true, true, false);
				parent.cmbCancelRsn.setFocus();
		}
		else if (controlName.equals("radioCancelRemaining") && parent.radioCancelRemaining.getSelection())
		{
			// Toggling cancel-remaining only enables or disables the cancel reason combo and its
			// label. The other radios are left as they are.
			parent.cmbCancelRsn.setEnabled(true);
			parent.lblChooseCnclRsn.setEnabled(true);
			parent.cmbCancelRsn.setFocus();
		}
		else if (controlName.equals("radioCancelRemaining") && ! parent.radioCancelRemaining.getSelection())
		{
			parent.cmbCancelRsn.setEnabled(false);
			parent.lblChooseCnclRsn.setEnabled(false);
		}
		else if (controlName.equals("radioShrtgRslnByLine") && parent.radioShrtgRslnByLine.getSelection())
		{
			// By-line resolution disables the order-level radios and both combos.
			// enableReqrdRadioBtns sets the default line reason and refreshes the table, and the
			// combo values and table are then reset once more.
			enableReqrdRadioBtns(false, false, false);
			
			behavior.setComboValues(null, "@ShortageReason");
			behavior.refreshTable("tblShortageResolution");
			
			// The first row's shortage reason cell is opened for editing. This relies on the table
			// holding at least one row.
			Element firstShipmentLine = (Element) parent.tblShortageResolution.getItem(0).getData();
			cellModifier.editCell(firstShipmentLine, "@ShortageReason");
		}
	}

	public void enableReqrdRadioBtns(boolean value1, boolean value2, boolean value3) {
		// Both reason combos are cleared on every call, so any state change drops a previously
		// chosen cancel reason.
		parent.cmbCancelRsn.deselectAll();
		parent.cmbLineCnclRsn.deselectAll();
		
		parent.radioInventoryShrtg.setEnabled(value1);
		parent.radioCstmrPreference.setEnabled(value1);
		parent.radioCancelRemaining.setEnabled(value1);
		parent.cmbCancelRsn.setEnabled(value2);
		parent.lblChooseCnclRsn.setEnabled(value2);
		
		parent.cmbLineCnclRsn.setEnabled(value3);
		parent.lblLineCnclRsn.setEnabled(value3);
		
		// Both branches reset the shortage reason combo values and refresh the table. They differ
		// only in the default line shortage reason: empty when the order-level radios are enabled,
		// "AllInventoryShortage" when they are not.
		if (value1) {
			behavior.setDefaultLineShortageReason("");
			
			behavior.setComboValues(null, "@ShortageReason");
			behavior.refreshTable("tblShortageResolution");
		} else {
			behavior.setDefaultLineShortageReason("AllInventoryShortage");
			
			behavior.setComboValues(null, "@ShortageReason");
			behavior.refreshTable("tblShortageResolution");
			
		}
		parent.redraw();
	}
	
	
	public String getColumnText(Element element, String tblClmName) {
		String text = null;
		// Quantity columns read from the child ShipmentLine, format the number with the
		// "@Quantity" format, and let the behavior join it with the unit of measure. Any other
		// column returns null.
		if (YRCPlatformUI.equals(tblClmName, "tblClmnOrderQtyUOM")) {
			String orderedQuantity = YRCXmlUtils.getAttributeValue(element,"ShipmentLine/@Quantity");
			String uom = YRCXmlUtils.getAttributeValue(element,"ShipmentLine/@UnitOfMeasure");
			text = behavior.getQuantityAndUOM(YRCFormatUtils.getFormattedValue("@Quantity",orderedQuantity), uom);
		} 
		else if (YRCPlatformUI.equals(tblClmName, "tblClmnShrtgQtyUOM")) {
			String shrtgQuantity = YRCXmlUtils.getAttributeValue(element,"ShipmentLine/@ShortageQty");
			String uom = YRCXmlUtils.getAttributeValue(element,"ShipmentLine/@UnitOfMeasure");
			text = behavior.getQuantityAndUOM(YRCFormatUtils.getFormattedValue("@Quantity",shrtgQuantity), uom);
		} 
		else if (YRCPlatformUI.equals(tblClmName, "tblClmnItemDescription")) {
			text = YCDStoreUtils.getItemDisplay(element, behavior.getModel("ItemDetailsList"));
		} 
		return text;
	}

	

	public void setAdditionalTblColBindingAttributes(
			YRCTblClmBindingData data, String ctrlName) {
		
	}
	
	public void restoreRadioButtonSelection()
	{
		// Only when no option at all is selected does this restore the defaults: pick-later with
		// inventory shortage, order-level radios enabled, combos disabled, and focus on
		// pick-later.
		if( !parent.radioPickLater.getSelection() && !parent.radioInventoryShrtg.getSelection() && 
				!parent.radioCstmrPreference.getSelection() && !parent.radioCancelRemaining.getSelection() && !parent.radioShrtgRslnByLine.getSelection())
		{
			enableReqrdRadioBtns(true,false, false);
			parent.radioInventoryShrtg.setSelection(true);
			parent.radioPickLater.setSelection(true);
			parent.radioPickLater.setFocus();
			
		}
	}

	public void paintControl(PaintEvent e, String controlName) {
		// Both title panels are painted the same way.
		if (YRCPlatformUI.equals(controlName, "pnlTitleShortageResolution")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(controlName,
				"pnlTitleShortageResolutionByLine")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}
	
	

}
