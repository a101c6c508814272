package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Use this class to individually set attributes to bindings of widgets in the
 * screen. Attribute setting can be handled based on widget binding name in the
 * respective methods.
 * 
 */
public class YCDAddModifyChargesPopupHelper {

	private Object input;

	private YCDAddModifyChargesPopup parent;

	private String formid;

	private YCDAddModifyChargesPopupBehavior behavior;

	private YCDAddModifyChargesPopupCellModifier cellModifier;

	public YCDNoteComposite noteCompositecomp;
	
	Element elemChargeCategoryList;
	
	public static final String IS_NEW_CHARGE = "IsNewCharge";

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param FORM_ID
	 * @param input
	 */
	public YCDAddModifyChargesPopupHelper(YCDAddModifyChargesPopup parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Sets the behavior of the screen.
	 * 
	 * @param aBehavior
	 */
	void setBehavior(YCDAddModifyChargesPopupBehavior aBehavior) {
		this.behavior = aBehavior;
	}

	/**
	 * This method is called after creation of screen and before screens is
	 * loaded in forms and other initialization code is called.
	 * 
	 * 
	 */
	void screenInitialized() {
		 
	}

	/**
	 * This method is called after all the bindings have been registered with
	 * the XML Bindings manager.
	 * 
	 */
	void bindingRegistered() {
		 
	}

	/**
	 * This method is called during the Screen Creation. If there is a need to
	 * embed a existing screen with in the current screen for re-usability
	 * purpose, then use this method to embed the existing screen.
	 * 
	 * @param comp
	 *            - parent composite in which the screen should be embedded.
	 * @param controlName
	 *            - Name of the screen which will be embedded.
	 */
	public void embedExistingScreen(final Composite comp, final String controlName) {

		 //For embedded create a new composite.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.heightHint = 80;
		// The note composite reads the editor input XML and is tagged with the add/modify charges
		// task id.
		noteCompositecomp = new YCDNoteComposite(comp, SWT.NONE, ((YRCEditorInput) input).getXml(), "YCD_TASK_ADD_MODIFY_CHARGES");
		noteCompositecomp.setData("name", controlName);
		noteCompositecomp.setLayout(new FillLayout());
		noteCompositecomp.setLayoutData(gridData);
		String firstName = ((YRCEditorInput) input).getXml().getAttribute("CustomerFirstName");
		String lastName = ((YRCEditorInput) input).getXml().getAttribute("CustomerLastName");
		// The customer's first and last names fill the display format, and the charge notes text
		// is appended after it.
		String customerName = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[] { firstName, lastName });
		 

		// Setting text
		noteCompositecomp.setNoteTextWithoutLayout(customerName + " " + YRCPlatformUI.getString("Add_Modify_Charges_Notes"));
	}

	/**
	 * Use this method to set additional binding attributes to table widgets.
	 * 
	 * @param bindingdata
	 *            TableBindingData instance of the widget.
	 * @param ctrlName
	 *            Binding Name
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {

		Element inputElement = (Element) ((YRCEditorInput) input)
				.getInputObject();
		if (YRCPlatformUI.equals(inputElement.getNodeName(),
				"OrderLine")) {
			bindingdata
					.setSourceBinding("ChargeDetails:/OrderLine/LineCharges/LineCharge");
			bindingdata
					.setTargetBinding("changeOrder_input:/OrderLine/LineCharges");
			YRCTblClmBindingData[] tblClmBindings = bindingdata
					.getTblClmBindings();
			// Only OrderLine input is remapped: category and amount columns write into LineCharge,
			// and the amount column's target is ChargePerLine rather than ChargeAmount.
			for (int i = 0; i < tblClmBindings.length; i++) {
				YRCTblClmBindingData tblClmBindingData = tblClmBindings[i];
				String attributeBinding = tblClmBindingData
						.getAttributeBinding();
				if (YRCPlatformUI.equals(attributeBinding,
						"@ChargeCategory")) {
					tblClmBindingData
							.setTargetAttributeBinding("LineCharge/@ChargeCategory");
				} else if (YRCPlatformUI.equals(attributeBinding,
						"@ChargeAmount")) {
					tblClmBindingData
							.setTargetAttributeBinding("LineCharge/@ChargePerLine");
				}
			}
		}

		// Each provider stays null for any table except chargeDetailsTbl, and null is still passed
		// to the binding.
		IYRCTableLinkProvider linkProvider = null;
		if (YRCPlatformUI.equals(ctrlName,
				"chargeDetailsTbl")) {
			linkProvider = new IYRCTableLinkProvider() {

				public String getLinkTheme(Object obj, int idx) {
					// Column 0 is the remove column. It only shows a link for charges added in
					// this session.
					if (idx == 0) {
						Element elem = (Element) obj;
						String isNewCharge = elem
								.getAttribute(IS_NEW_CHARGE);
						if (YRCPlatformUI.equals(isNewCharge,
								"Y")) {
							return "TableLink";
						} else {
							return null;
						}
					}
					return null;
				}

				public void linkSelected(Object arg0, int idx) {
					if (idx == 0) {
						Element elem = (Element) arg0;
						String isNewCharge = elem
								.getAttribute(IS_NEW_CHARGE);
						if (YRCPlatformUI.equals(isNewCharge, "Y")) {
							Element chargeDetailsElement = behavior
									.getModel("ChargeDetails");
							Element chargesElement = YRCXmlUtils
									.getChildElement(chargeDetailsElement,
											"HeaderCharges");
							if (YRCPlatformUI.isVoid(chargesElement)) {
								chargesElement = YRCXmlUtils.getChildElement(
										chargeDetailsElement,
										"LineCharges");
							}
							// Only rows flagged IsNewCharge="Y" can be removed here, so existing
							// charges are never detached through the link. The row is taken from
							// HeaderCharges when that element is present, otherwise from
							// LineCharges.
							chargesElement.removeChild(elem);
							// Checked after the removal so that dropping the last new charge
							// collapses the remove column.
							hideRemoveButton(chargesElement);
							// The model is set again so the table rebinds to the changed charge
							// list.
							behavior.setModel("ChargeDetails",
									chargeDetailsElement);
						}
					}
				}
			};
		}
		bindingdata.setLinkProvider(linkProvider);

		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName,
				"chargeDetailsTbl")) {
			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object obj, int idx) {
					if (idx == 0) {
						Element elem = (Element) obj;
						String isNewCharge = elem
								.getAttribute(IS_NEW_CHARGE);
						if (YRCPlatformUI.equals(isNewCharge,
								"Y")) {
							return "ButtonUnavailableIcon";
						} else {
							return null;
						}
					}
					return null;
				}
			};
		}
		bindingdata.setImageProvider(imgProvider);

		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "chargeDetailsTbl")) {
			colorProvider = new IYRCTableColorProvider() {

				public String getColorTheme(Object obj, int idx) {
					Element element = (Element) obj;
					String isManual = element
							.getAttribute("IsManual");
					// Charges with IsManual "N" or "M" are greyed in every column, and that takes
					// priority over the column 3 cell style.
					if (YRCPlatformUI.equals(isManual, "N")
							|| YRCPlatformUI.equals(isManual, "M")) {
						return "GreyText";
					} else if (idx == 3) {
						return "TableCellBackgroundForeground";
					}
					return null;
				}
			};
		}
		bindingdata.setColorProvider(colorProvider);

		IYRCTableTooltipTextProvider toolTipProvider = null;
		if (YRCPlatformUI.equals(ctrlName,
				"chargeDetailsTbl")) {
			toolTipProvider = new IYRCTableTooltipTextProvider() {
				public String getText(Element elem, String attr) {
					// Matches the attribute binding of the remove column, so the tooltip appears
					// only there.
					if (YRCPlatformUI.equals(attr, "@IsNewCharge")) {
						return YRCPlatformUI
								.getString("Remove_Newly_Added_Charge");
					}
					return null;
				}
			};
		}
		bindingdata.setTooltipTextProvider(toolTipProvider);

		cellModifier = null;
		if (YRCPlatformUI.equals(ctrlName,
				"chargeDetailsTbl")) {
			cellModifier = new YCDAddModifyChargesPopupCellModifier();
		}
		bindingdata.setCellModifier(cellModifier);
		// Both flags are set for every table, even when the control is not chargeDetailsTbl and
		// the cell modifier is null.
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);

	}

	/**
	 * Hides the remove column when no newly added charge is left.
	 */
	protected void hideRemoveButton(Element chargesElement) {
		// The column stays visible while any child charge still has IsNewCharge set to true. An
		// empty list hides it.
		Iterator itr = YRCXmlUtils.getChildren(chargesElement);
		while (itr.hasNext()) {
			Element charge = (Element) itr.next();
			if (YRCXmlUtils.getBooleanAttribute(charge,
					IS_NEW_CHARGE)) {
				return;
			}
		}
		Control ctrl = behavior
				.getControl("chargeDetailsTbl");
		if (ctrl instanceof Table) {
			// Hides one column starting at index 0, the remove column.
			behavior.hideTableClm((Table) ctrl, 0, 1, false);
		}
	}

	/**
	 * Use this method to set additional binding attributes to Label widgets.
	 * 
	 * @param bindingdata
	 *            LabelBindingData instance of the widget.
	 * @param ctrlName
	 *            Binding Name
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lblTitle")) {
		}

	}

	/**
	 * Use this method to set additional binding attributes to Button widgets.
	 * 
	 * @param bindingdata
	 *            ButtonBindingData instance of the widget.
	 * @param ctrlName
	 *            Binding Name
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "applyBttn")
				|| YRCPlatformUI.equals(ctrlName, "closeBttn")) {

		}

	}

	/**
	 * Use this method to set additional Style Bit attributes to widgets.
	 * 
	 * @param controlName
	 *            Binding Name
	 * @return the style.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Use this method to set focus to a control.
	 * 
	 * @return whether the focus was set
	 */
	public boolean setFocus() {
		 
		return false;
	}

	/**
	 * Use this method to set additional binding attributes to Link widgets.
	 * 
	 * @param lnkAddChargesbd
	 *            LinkBindingData instance of the widget.
	 * @param controlName
	 *            Binding Name
	 */
	public void setAdditionalLinkBindingAttributes(
			YRCLinkBindingData lnkAddChargesbd, String controlName) {

	}

	public String getColumnText(Element element, String columnName) {
		
		Element orderElement = (Element) ((YRCEditorInput)input).getInputObject();
		// Assumes the input object has a PriceInfo child that carries the currency. Without it,
		// reading the currency fails.
		Element priceInfo = YRCXmlUtils.getChildElement(orderElement,
				"PriceInfo");
		
		String currencyKey = priceInfo.getAttribute("Currency");
		String amount = element.getAttribute("ChargeAmount");
    	// The amount is always formatted with the UnitPrice format, whichever column is asked for.
    	amount = YRCFormatUtils.getFormattedValue("@UnitPrice",
				amount);
    	if(YRCPlatformUI.equals(columnName, "chargeAmountTblClmn")){
    		String chargeCategory = element.getAttribute("ChargeCategory");
    		Element chargeCategoryElement=behavior.getModel("getChargeCategoryList_output");
    		// A category that matches with IsDiscount="Y" is shown through the "discount" pattern.
    		// Every other amount, including one with no matching category, is shown as plain
    		// currency.
    		Iterator chargeCategoryIterator = YRCXmlUtils.getChildren(chargeCategoryElement);    		
    		while(chargeCategoryIterator.hasNext()){
    			Element chargeCategoryList = (Element)chargeCategoryIterator.next();
    			String chargeCategoryValue = YRCXmlUtils
    			.getAttribute(chargeCategoryList, "ChargeCategory");
    			String isDiscount = YRCXmlUtils
						.getAttribute(chargeCategoryList,"IsDiscount");
    			if(YRCPlatformUI.equals(chargeCategory, chargeCategoryValue)){
    				if(YRCPlatformUI.equals(isDiscount,"Y")){
    					return YRCPlatformUI.getFormattedString("discount", new String[]{YRCPlatformUI.getFormattedCurrency(amount, currencyKey)});
    				}    				
    			}
    		}
    		
    	}
    	return YRCPlatformUI.getFormattedCurrency(amount, currencyKey);
	}

	public void setFocusOnNewRow() {

		Element chargeDetailsElement = behavior
				.getModel("ChargeDetails");
		// HeaderCharges is preferred over LineCharges, the same as in the remove link, so both act
		// on the same list.
		if (!YRCPlatformUI.isVoid(chargeDetailsElement)) {
			Element chargesElement = YRCXmlUtils.getChildElement(
					chargeDetailsElement, "HeaderCharges");
			if (YRCPlatformUI.isVoid(chargesElement)) {
				chargesElement = YRCXmlUtils
						.getChildElement(chargeDetailsElement,
								"LineCharges");
			}
			// The row just appended is taken to be the last child. It is flagged as new before the
			// editor opens so the link, icon and tooltip providers pick it up.
			Element chargeElement = YRCXmlUtils.getLastChildElement(chargesElement);
			chargeElement.setAttribute(IS_NEW_CHARGE, "Y");
			// Relies on cellModifier set up for chargeDetailsTbl. It is null if only other tables
			// were bound last.
			cellModifier.editCell(chargeElement, "@ChargeCategory");
			cellModifier.update(chargeElement, new String[]{"@IsNewCharge"});
		}
	}

	public void setAdditionalTblColBindingAttributes(
			YRCTblClmBindingData data, String columnName) {

	}

	public Element getOrderDetailsElement() {
		Element inputElement = (Element) ((YRCEditorInput) input)
				.getInputObject();
		// A deep clone, so the OrderLineKey added below never changes the editor input's XML.
		Element orderElement = (Element) ((YRCEditorInput) input).getXml()
				.cloneNode(true);
		if (YRCPlatformUI.equals(inputElement.getNodeName(),
				"OrderLine")) {
			orderElement.setAttribute("OrderLineKey",
					inputElement.getAttribute("OrderLineKey"));
		}

		return orderElement;
	}

	public void paintControl(PaintEvent e, String controlName) {

		if (YRCPlatformUI.equals(controlName, "pnlTitle")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	public void showRemoveIcon() {
		Control ctrl = behavior.getControl("chargeDetailsTbl");
		if (ctrl instanceof Table) {
			Table table = (Table) ctrl;
			// A width of 0 means hideRemoveButton collapsed the column. Otherwise it is already
			// shown and left as it is.
			if (table.getColumn(0).getWidth() == 0) {
				// Restores one column at index 0 with a width of 35. It is then made non-resizable
				// so the icon column keeps a fixed size.
				behavior.showTableClm((Table) ctrl, 0, 1, 35, false);
				table.getColumn(0).setResizable(false);
			}
		}
	}
}
