/*
 * Drives the Issue Refund Now page's order line table and controls. It grays out and locks
 * disabled lines, draws a checkbox image in column 0 and lets only the @Checked property be
 * edited. It builds the text for the description, delivery method, shipment and remaining quantity
 * columns, and flips Select All between checking and unchecking every line. It also embeds a note
 * area prefilled with the customer's name and keeps the Next button and Next action enabled or
 * disabled together. The behavior is set after construction through setBehavior, and the unit
 * price handler exists only once table bindings have been set.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDIssueRefundNowPageHelper {

	private Object input;

	private YCDIssueRefundNowPage parent;

	private String formid;

	private YCDIssueRefundNowPageBehavior behavior;

	private YCDNoteComposite noteCompositecomp;
	
	private YCDUnitPriceDisplayHandler unitPriceHandler;


	/**
	 * Only stores its arguments; the behavior arrives later through setBehavior, so no method that
	 * uses behavior may run before that.
	 */
	public YCDIssueRefundNowPageHelper(YCDIssueRefundNowPage parent,
			String FORM_ID, Object input) {

		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDIssueRefundNowPageBehavior behavior) {
		this.behavior = behavior;
		
		// The unit price handler is created only in setAdditionalTableBindingAttributes, so it
		// receives the behavior only if that method ran before this call.
		if ( !YRCPlatformUI.isVoid( this.unitPriceHandler ) ) {
			this.unitPriceHandler.setBehavior( behavior );
		}
		
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		setHeaderTitle();
		return true;
	}
	private void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Issue_Refund_Now"));
	}
	public void setVisibleOrderCannotBeRefundedMessageComposite() {
		parent.excludeField("cmpstOrderCannotBeRefunded", false);
}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {

		// Providers stay null for any control other than itemOrderLine, and null is still passed
		// to the binding data.
		IYRCTableColorProvider colorProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					// Lines the behavior reports as disabled are drawn in the GreyText theme in
					// every column.
					if (behavior.shouldLineBeDisabled((Element) element))
						return "GreyText";
					return null;
				}
			};
		}
		bindingdata.setColorProvider(colorProvider);

		IYRCTableImageProvider imgProvider=null;

		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			imgProvider= new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					Element orderLineElement = (Element)element;
					// Column 0 holds the selection checkbox: a disabled line always shows the
					// disabled image, and otherwise the image follows whether Checked is "Y".
					if(columnIndex==0)
					{
						if(behavior.shouldLineBeDisabled(orderLineElement)==true)
						return "TableCheckboxDisabledImageLarge";
						if(YRCPlatformUI.equals(orderLineElement.getAttribute("Checked"),"Y"))
							return "TableCheckboxCheckedImageLarge";
						else
							return "TableCheckboxUnCheckedImageLarge";

					} else
						
						if (columnIndex==1){
							return null;
						}
					return null;
				}
			};
			// Column 1 gets a separate image URL provider tied to the itemOrderLine table; this
			// expects the binding to have at least two column bindings.
			bindingdata.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1, parent.itemOrderLine));
		}
		bindingdata.setImageProvider(imgProvider);

		YCDIssueRefundNowPageCellModifier cellModifier = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			cellModifier = new YCDIssueRefundNowPageCellModifier() {

				protected boolean allowModify(String property, String value,
						Element element) {
					// Only the Checked property can be edited, and only on lines the behavior does
					// not disable, so grayed lines cannot be ticked.
					if (YRCPlatformUI.equals(property, "@Checked")) {
						// If Checkbox is not enabled return false
						if (behavior.shouldLineBeDisabled(element)) {
							return false;
						}
						return true;
					}
					return false;
				}

				protected String getModifiedValue(String property,
						String value, Element element) {
					// Any accepted edit marks the behavior dirty before the default value handling
					// runs.
					behavior.setDirty(true);
					return super.getModifiedValue(property, value, element);
				}

				protected YRCValidationResponse validateModifiedValue(
						String property, String value, Element element) {

					return super
							.validateModifiedValue(property, value, element);
				}
			};
		}
		bindingdata.setCellModifier(cellModifier);
		// These two flags are set for every control, including those whose cell modifier is null.
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
		
		// Each call replaces the handler, tied to column index 6 of the order line table;
		// setBehavior forwards the behavior only to the handler that exists at the time it runs.
		unitPriceHandler = new YCDUnitPriceDisplayHandler(6,parent.itemOrderLine);

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblSelectLinesToRefundNow")) {
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnNext")
				|| YRCPlatformUI.equals(ctrlName, "bttnCancel")) {
		}
		if (YRCPlatformUI.equals(ctrlName, "bttnSelectAll")) {
		}
	}

	String getImageTheme(Object element, String tblClmName) {

		String theme = null;
		// Only the item image column can get a theme: "ProvidedServiceSmall" when the child
		// OrderLine has ItemGroupCode PS; every other path returns null because theme is never
		// assigned.
		if (YRCPlatformUI.equals(tblClmName, "tblClmItemImage")) {
			if (element instanceof Element) {
				// Expects the element to have an OrderLine child, because its attribute is read
				// without a null check.
				Element eOrderLine = YRCXmlUtils.getChildElement(
						(Element) element, "OrderLine");
				if (YRCPlatformUI.equals("PS", eOrderLine
						.getAttribute("ItemGroupCode"))) {
					return "ProvidedServiceSmall";
				}
			}
		} else {

			return theme;
		}
		return null;
	}

	String getColumnText(Element element, String tblClmName) {
		String text = null;
		if (YRCPlatformUI.equals(tblClmName, "tblclmItemShortDesc")) {
			return YCDItemUtils.getItemDisplay(element,
					"DISPLAY");
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmDeliveryMethod")) {
			// PICK and DEL map to localized labels; any other code is described by the application
			// context.
			if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(element, "DeliveryMethod"), "PICK")) {
				return YRCPlatformUI.getString("Pickup_Fulfillment_Method");
			} else if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(element, "DeliveryMethod"), "DEL")) {
				return YRCPlatformUI.getString("Delivery_Fulfillment_Method");
			} else {
				return YCDApplicationContext.getInstance().getDeliveryMethodDescription(element.getAttribute("DeliveryMethod"));
				}
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmOrderLineKey")){
			// The order line key column shows the shipment number from the behavior, not the key
			// itself.
			return behavior.getShipmentNo(element);
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmOrderedQuantity")) {
			String sOrderedQuantity = element.getAttribute("OrderedQty");
			String sInvoicedQuantity = element.getAttribute("InvoicedQty");
			// The quantity left to refund is OrderedQty minus InvoicedQty: ordered 5 and invoiced
			// 2 gives 3.0. It is then formatted with the UnitPrice format and given the item's
			// unit of measure. Both attributes must hold numbers.
			double iQuantityToBeRefunded = Double.parseDouble(sOrderedQuantity)
					- Double.parseDouble(sInvoicedQuantity);
			String sQuantityToBeRefunded = YRCFormatUtils.getFormattedValue(
					"UnitPrice", String.valueOf(iQuantityToBeRefunded));
			return YCDUnitOfMeasureUtils.getQuantityUom(sQuantityToBeRefunded,
					YRCXmlUtils.getChildElement(element, "Item")
							.getAttribute("UnitOfMeasure"),
					behavior.getModel("getItemUOMMasterList"));
		}
		// Columns not handled above return null.
		return text;
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void enableNextButton(boolean action) {
		// The button and the registered Next action are switched together, so both ways of moving
		// on share one state.
		Button nextButton = (Button) behavior.getControl("bttnNext");
		nextButton.setEnabled(action);
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.actions.YCDIssueRefundNowNextAction",
				action);
	}

	public void widgetSelected(SelectionEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnSelectAll")) {
			// The toggle's new state decides the action: selected relabels it Unselect All and
			// checks every line with "Y"; cleared relabels it Select All and unchecks with "N".
			if (parent.bttnSelectAll.getSelection()) {
				parent.bttnSelectAll
						.setText(YRCPlatformUI.getString("Unselect_All"));
				behavior.checkUnCheckAll("Y");
			} else {
				parent.bttnSelectAll
						.setText(YRCPlatformUI.getString("Select_All"));
				behavior.checkUnCheckAll("N");
			}
		}

	}
	
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "cstm")) {
			// The input must be a YRCEditorInput; its XML supplies both the note context and the
			// customer name.
			Element inputElement = ((YRCEditorInput) input).getXml();
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			// The note area fills the width at a fixed 80-pixel height hint and does not take
			// extra vertical space.
			gridData.heightHint = 80;
			this.noteCompositecomp = new YCDNoteComposite(comp, SWT.NONE,
					((YRCEditorInput)input).getXml(), "YCD_TASK_ISSUE_REFUND_NOW");
			this.noteCompositecomp.setData("name", controlName);
			this.noteCompositecomp.setLayout(new FillLayout());
			this.noteCompositecomp.setLayoutData(gridData);
			
			/*
			 * Adding default Note for Messages
			 */
			
			String sFirstName = YRCXmlUtils.getAttribute(inputElement, 
					"CustomerFirstName");
			String sLastName = YRCXmlUtils.getAttribute(inputElement, 
					"CustomerLastName");
			// The first and last name are combined through a localized display format before being
			// placed into the default note.
			String sCustomername = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[]{sFirstName,sLastName});
			this.noteCompositecomp.setNoteTextWithoutLayout(YRCPlatformUI.
					getFormattedString("ISSUE_REFUND_NOW_DEFAULT_NOTE",
							sCustomername));
			

		}
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data,
			String ctrlName) {
	}
	
		public void disableCheckAll() {
		parent.bttnSelectAll.setEnabled(false);
		
		
	}

	public Element getNoteElement() {
		// Requires embedExistingScreen to have run for "cstm", since only that call assigns
		// noteCompositecomp.
		return this.noteCompositecomp.getNoteElement();
	}
	
	public void paintControl(PaintEvent e, String ctrlName){
		// Only the main composite and the panel header get the shared panel painting.
		if ( YRCPlatformUI.equals(ctrlName, "cmpstIssueRefundNow")||YRCPlatformUI.equals(ctrlName, "cmpstPanelHeader") ){
			YCDScreenPanelUtils.paintControl(e);
		}
	}	

}
