/*
 * Supplies the table binding, column text and panel header for a popup that lists the service
 * options of one order line, all read from the editor input's XML. The screen calls setBehavior,
 * which stores the behavior and runs its initScreen. getColumnText uses that behavior for the
 * quantity column, so rows can only be rendered after setBehavior. screenInitialized builds a
 * header showing the item's short description, the appointment date and time slot, and the unit
 * price formatted in the line's currency.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * <p>	
 * Helper class for the parent (YCDOrderServicesChargesPopupTable).
 *
 **/
public class YCDOrderServicesChargesPopupTableHelper {

	private Object input;
	private YCDOrderServicesChargesPopupTable parent;	
	private String formid;
	/**
	 * Stays null until setBehavior is called; getColumnText dereferences it for the quantity
	 * column.
	 */
	private YCDOrderServicesChargesPopupTableBehavior behavior;

	public YCDOrderServicesChargesPopupTableHelper(YCDOrderServicesChargesPopupTable parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	
	/**
	 * Stores the behavior and initializes the screen through it.
	 */
	void setBehavior(YCDOrderServicesChargesPopupTableBehavior behavior){
		this.behavior = behavior;
		// initScreen loads the UOM list and hides either the options table or the "no service
		// options" text.
		behavior.initScreen();
	}
	
	/**
	 * Called when the screen is initialized.
	 * 
	 */
	void screenInitialized() {
		
		addHeader();
	}	

	/**
	 * Binding has been registered with the form.
	 */
	void bindingRegistered() {
	}

	public boolean setFocus() {
		return true;
	}

	/**
	 * Sets the source binding of the service line details table.
	 * 
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "tblServiceLineDetails")){		
			// Each table row is one OrderLineOption element found under the input's namespace at
			// OrderLine/OrderLineOptions.
			bindingdata.setSourceBinding(((YRCEditorInput)input).getNamespace() + ":OrderLine/OrderLineOptions/OrderLineOption");
		}
	}
	
	/**
	 * Returns the text to be displayed in the given column for the given row element.
	 * @param tblClmName 
	 */
	String getColumnText(Element element, String tblClmName) {
		// A column name that matches none of the three branches leaves the text null.
		String text = null;
			
		if (YRCPlatformUI.equals(tblClmName, "tblClmnServiceDetails")) {
			text = YRCXmlUtils.getAttribute(element, "OptionDescription");
		}else if(YRCPlatformUI.equals(tblClmName, "tblClmnServiceCharges")) {		
			text = YRCXmlUtils.getAttribute(element, "OptionPrice");
		}else if(YRCPlatformUI.equals(tblClmName, "tblClmnServiceQuantity")) {	
			// The behavior combines the Quantity attribute with OptionUOM, using the loaded UOM
			// master list.
			text = behavior.getQuantity(element);
		}
		return text;
	}
			
	public int getStyle(String controlName) {
		return SWT.NONE;
	}
	
	public void embedExistingScreen(Composite comp, String controlName){
		
	}
	
	public void setAdditionalTextBindingAttributes(YRCTextBindingData textBindingData, String ctrlName) {
		
	}

	public void  setAdditionalLabelBindingAttributes(
			YRCLabelBindingData labelBindingData, String ctrlName) {

	}

	/**
	 * Adds the panel header with item description, appointment date and slot, and unit price.
	 */
	private void addHeader() {
		Element lineElem = ((YRCEditorInput)input).getXml();
		
		String strPromisedApptStartDate = YRCXmlUtils.getAttribute(lineElem, "PromisedApptStartDate");
		String strPromisedApptEndDate = YRCXmlUtils.getAttribute(lineElem, "PromisedApptEndDate");
		String apptDate = "";

		String timeZone = YRCXmlUtils.getAttribute(lineElem, "Timezone");
		if(YRCPlatformUI.isVoid(timeZone)){
			// If the line has no Timezone, the install time zone's ID is used, so the date and
			// slot are always formatted in some zone.
			timeZone = YCDDateTimeUtils.getInstallTimeZone().getID();
		}
		
		if (!YRCPlatformUI.isVoid(strPromisedApptStartDate)) {			
			apptDate = YCDDeliveryUtils.getServiceDate(lineElem.getAttribute("PromisedApptStartDate"), timeZone);
		}	
		
		String apptSlot = "";
		// The slot is built from both the start and end dates. It is appended directly after the
		// date with no separator.
		if (!YRCPlatformUI.isVoid(strPromisedApptEndDate)) {			
			apptSlot = YCDDeliveryUtils.getServiceTimeForAppt(lineElem.getAttribute("PromisedApptStartDate"), lineElem.getAttribute("PromisedApptEndDate"), timeZone);
		}
		
		// This path is read relative to the line element: its OrderLine child, then LinePriceInfo,
		// then the DisplayUnitPrice attribute.
		String unitPrice = YRCXmlUtils.getAttributeValue(lineElem,"OrderLine/LinePriceInfo/@DisplayUnitPrice");
		String formattedAmnt=YRCFormatUtils.getFormattedValue("UnitPrice", unitPrice);
		
		String currencyCode = YRCXmlUtils.getAttribute(lineElem, "Currency");
		// The price is formatted in two steps: first with the UnitPrice format, then with the
		// line's Currency code.
		formattedAmnt=YRCPlatformUI.getFormattedCurrency(formattedAmnt, currencyCode);
		
		StringBuffer title = new StringBuffer();
		
		title.append(YRCXmlUtils.getAttributeValue(lineElem, "OrderLine/Item/@ItemShortDesc"))
		.append("   ")
		.append(apptDate)
		.append(apptSlot)
		.append("   ")
		.append(formattedAmnt); 
				
		// The assembled title is drawn as a gradient header on the cmpstServiceDetails composite.
		YCDScreenPanelUtils.addGradientPanelHeader(parent.cmpstServiceDetails, title.toString());
	}
}
