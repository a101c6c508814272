/*
 * Drives the pack-shipment item selection screen's table and button by answering the screen's
 * callbacks. Rows in tblItemsinShipment are XML Elements carrying PackQuantity and sAlreadyChecked
 * attributes plus an OrderLine child. Rendering, colouring and editing of a row all depend on
 * PackQuantity: a zero quantity greys the row and blocks checking it. The inner cell modifier and
 * the column-1 image provider reach into the parent screen's table and add button. The
 * unit-of-measure model is stored through setUOMModel and read later when the quantity column is
 * rendered.
 */
package com.pelmevel.pca.ycd.rcp.tasks.packShipment.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

@SuppressWarnings({"PMD.StringBufferToString", "PMD.UselessParentheses", "PMD.AvoidUsingShortType", "PMD.CyclomaticComplexity", "PMD.LinguisticNaming", "PMD.ExcessiveMethodLength", "PMD.AvoidPrintStackTrace", "PMD.AssignmentInOperand", "PMD.AvoidInstanceofChecksInCatchClause"})
public class YCDSelectItemForPackingHelper 
{
	private Object input;
	private YCDSelectItemForPacking parent;
	private String formid;
	private YCDSelectItemForPackingBehavior behavior;
	// Stays null until setUOMModel is called, and is passed as is to the quantity column's text.
	private Element uomElement = null;

	
	
	/**
	 * initialize the class data members
	*/
	public YCDSelectItemForPackingHelper(YCDSelectItemForPacking partcipent, String FORM_ID, Object input1){
			this.parent = partcipent;
			this.formid = FORM_ID;
			this.input = input1;
	}

	void setBehavior(YCDSelectItemForPackingBehavior behavior){
				this.behavior = behavior;
			}
	
	/**
	* when the Screen gets initialized 
	*/
	void screenInitialized() 
	{

	}

	/**
	 * Once all the UI components get initialized all the registered Bindings will
	 * be engaged to all the respective UI components. 
	 */
	void bindingRegistered() 
	{
	}
	
	/**
	 * This will set the focus 
	 */
	public boolean setFocus() 
	{
		return true;
	}	
	/**
	 * Controls Scrolling for Composite in Screen
    */
	public int getStyle(String controlName) 
	{
		return SWT.NONE;
	}
	
	/**
	 *  if any part of your Screen becomes a SingleScreen you must override  this 
	 */
	public void embedExistingScreen(Composite comp, String controlName) 
	{
	}
	
	/**
	 * This is callback to paint the composite with the specified border.
	 */
	public void paintControl(PaintEvent event, String controlName) 
	{
		// controlName must not be null, because equals is called on it; only the header panel gets
		// the shared border painting.
		if(controlName.equals("cmpstHeaderPanel"))
			YCDScreenPanelUtils.paintControl(event);
	}
	
	/**
	 * Additional binding attributes
	 */
	public void setAdditionalTableBindingAttributes(YRCTableBindingData tableBindingData, String tableName) 
	{
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object element, int columnIndex) {
				// Only the first column gets an image, and a checked flag wins over quantity. For
				// example, sAlreadyChecked "Y" with PackQuantity 0 shows checked, an unchecked row
				// with 0 shows disabled, and an unchecked row with 2 shows unchecked.
				if(columnIndex == 0) {
					Element shipmentLine = (Element)element;
					String sAlreadyChecked = shipmentLine.getAttribute("sAlreadyChecked");
					double quantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "PackQuantity");
					if(YRCPlatformUI.equals(sAlreadyChecked, "Y"))
						return "TableCheckboxCheckedImageLarge";
					else if(!YRCPlatformUI.equals(sAlreadyChecked, "Y") && YRCPlatformUI.equals(quantity, (double)0))
						return "TableCheckboxDisabledImageLarge";
					else
						return "TableCheckboxUnCheckedImageLarge";
				}
				return null;
			}
		});

		// Only tblItemsinShipment receives a modifier; any other table name leaves it null.
		YCDSelectItemForPackingCellModifier cellModifier = null;
		if(YRCPlatformUI.equals(tableName,"tblItemsinShipment")){
			cellModifier= new YCDSelectItemForPackingCellModifier();
		}
		tableBindingData.setCellModifier(cellModifier);
		tableBindingData.setCellModifierRequired(true);

		IYRCTableLinkProvider linkProvider = null;
		if(YRCPlatformUI.equals(tableName,"tblItemsinShipment")){
			// The link provider returns no theme for any cell and does nothing when a link is
			// selected.
			linkProvider = new IYRCTableLinkProvider(){
				public String getLinkTheme(Object element, int columnIndex) {
					return null;				}
				public void linkSelected(Object element, int columnIndex) {		}
			};
		}

		IYRCTableColorProvider colorProvider = null;
		if(YRCPlatformUI.equals(tableName,"tblItemsinShipment")){
			colorProvider = new IYRCTableColorProvider(){
				public String getColorTheme(Object element, int columnIndex) {
					Element currentElement = (Element) element;
					double packQuantity = YRCXmlUtils.getDoubleAttribute(currentElement, "PackQuantity");
					// A zero pack quantity greys the row; otherwise the row is greyed only when
					// its OrderLine is a bundle parent, and an empty theme keeps the default
					// colour.
					if(YRCPlatformUI.equals(packQuantity,(double)0)) {
						return "GreyText";
					} else {
						boolean useGreyText = YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(currentElement, "OrderLine"));
						if(useGreyText) {
							return "GreyText";
						}
					}
					return "";
				}
			};
		}
		
		tableBindingData.setColorProvider(colorProvider);
		tableBindingData.setLinkProvider(linkProvider);
		// Column binding index 1 is given an image URL provider tied to the parent's items table,
		// so the binding array needs at least two columns.
		tableBindingData.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1,parent.tblItemsinShipment));
	}
	
	/**
	 * Additional binding attributes
	 */
	public void setAdditionalLabelBindingAttributes(YRCLabelBindingData labelBindingData, String labelName) 
	{
	}
	
	/**
	 *  Additional binding attributes
	 */
	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData buttonBindingData, String buttonName) 
	{
	}
	
	/**
	 * this method is overridden to set the dynamic text for table cells
	 */
	public String getColumnText(Element element, String columnName) 
	{
		// The image and item columns read from the row's OrderLine child, while quantity uses the
		// row itself with the stored UOM model; any other column name returns null.
		Element OrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
		if(YRCPlatformUI.equals(columnName, "tblClmnItemImage"))
		{
	        return YCDItemUtils.getImageUrlForItem(OrderLine);
		}
		else if(YRCPlatformUI.equals(columnName, "tblClmnItemID"))
		{
			return YCDItemUtils.getItemDisplay(OrderLine, "DISPLAY");
		}
		else if(YRCPlatformUI.equals(columnName, "tblClmnQuantity"))
        {
			return YCDUnitOfMeasureUtils.getPackQuantityUom(element,uomElement);
        }
		return null;
	}
	
	/**
	 * used to set the actions
	 */
	public void widgetSelected(SelectionEvent event, String controlName) 
	{
		if(YRCPlatformUI.equals(controlName, "bttnaddToContainer")){
			// The add-to-container action is fired by its class name string, only for the
			// bttnaddToContainer control.
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.packShipment.actions.YCDAddToContainerAction");
		}
	}
	
	  protected void setUOMModel(Element uomElem) {
		  uomElement = uomElem;
	  }
	
	/**
	 * Lets only lines with a non-zero pack quantity be checked and enables the add button once one is.
	 */
	class YCDSelectItemForPackingCellModifier extends YRCCellModifier2{
			/**
			 * One response instance is returned for every validation, so each modified value is
			 * accepted the same way.
			 */
			YRCValidationResponse response = new YRCValidationResponse(1,"");
			protected String getModifiedValue(String property, String value,Element element) {
				// Checking a row enables the add button, but unchecking never disables it again,
				// so the button stays enabled after any row was once checked.
				if(YRCPlatformUI.equals(property, "@sAlreadyChecked") && YRCPlatformUI.equals(value, "true"))	{
					parent.bttnaddToContainer.setEnabled(true);
				}
				return value;
			}
			protected boolean allowModify(String property, String value,Element element){
				double quantity = YRCXmlUtils.getDoubleAttribute(element, "PackQuantity");
				// Only the sAlreadyChecked property is editable, and only on rows whose
				// PackQuantity is not 0, which matches the disabled checkbox image shown for
				// zero-quantity rows.
				if(YRCPlatformUI.equals(property, "@sAlreadyChecked") && !YRCPlatformUI.equals(quantity, (double)0))	{
					return true;
				}
				return false;
			}
			protected YRCValidationResponse validateModifiedValue(String property, String value,Element element) {
				return response;
			}
	};
}
