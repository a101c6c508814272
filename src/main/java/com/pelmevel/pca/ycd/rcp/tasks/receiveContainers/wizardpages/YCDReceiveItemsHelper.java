/*
 * Customizes the receive-items screen: it sets the header title on focus, paints the item-details
 * header panel, and validates the item id when the user leaves the field. It also supplies the
 * item table's column text and its color, image, tooltip and cell-editing hooks. Several of these
 * hooks call back into the behavior, so setBehavior must run before any of them fires. The cell
 * modifier is created only when the "tblItemDetails" table is bound, and
 * setFocusToDamagedDispositionCell depends on it. The unit-of-measure model given to setUOMModel
 * is read each time the quantity column is drawn.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages;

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
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReceiveItemsHelper {

    private Object input;
    private YCDReceiveItems parent;
    private String formid;
    private YCDReceiveItemsBehavior behavior;
	/**
	 * Unit-of-measure model passed with each row to getQuantityUom; it stays null until
	 * setUOMModel is called.
	 */
	private Element uomElemn = null;
	/**
	 * Created only while binding "tblItemDetails"; until then it is null.
	 */
	YCDReceiveItemsCellModifier cellModifier = null;
    public YCDReceiveItemsHelper(YCDReceiveItems parent, String FORM_ID, Object input) {
        this.parent = parent;
        formid = FORM_ID;
        this.input = input;
    }

    /**
     * The traverse listener, color provider and cell modifier all call this behavior, so it must
     * be set before the screen reacts to input.
     */
    void setBehavior(YCDReceiveItemsBehavior behavior) {
        this.behavior = behavior;
    }
    
    void screenInitialized() {
    	
	}

    void bindingRegistered()
    {
        
    }
    
    public void setUOMModel(Element uomElemn){
		this.uomElemn = uomElemn;
	}
    public boolean setFocus()
    {
        YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("TITLE_Receive_Shipment"));
        return true;
       
    }
    public int getStyle(String controlName) {
        return SWT.NONE;
    }
    public void embedExistingScreen(Composite comp, String controlName) {
        
    }
    public void setAdditionalLabelBindingAttributes(
            YRCLabelBindingData lblItemIdbd, String ctrlName) {
        
    }
    
    public void setAdditionalTextBindingAttributes(
            YRCTextBindingData bindingdata, String ctrlName) {
        //for item id txt field
    	if(YRCPlatformUI.equals(ctrlName,"txtitemId"))
    	{
	    		// Tab, Enter and keypad Enter all trigger item validation, so leaving the field by
	    		// any of these keys checks the id; other keys do nothing here.
	    		parent.txtitemId.addTraverseListener(new TraverseListener(){
	   
	    			public void keyTraversed(TraverseEvent e) {
	    				if(e.keyCode==SWT.TAB || e.keyCode==SWT.CR || e.keyCode==SWT.KEYPAD_CR)
	    				{
	   					 	behavior.validateItemId();
	    				}
	   			}

	    	});
    	} 
    	
    }
    public void setAdditionalButtonBindingAttributes(
            YRCButtonBindingData bttnConfirmbd, String ctrlName) {
        
    }
    public void paintControl(PaintEvent e, String ctrlName) {
        if(YRCPlatformUI.equals(ctrlName, "cmpstItemDetailsPnlHeader"))
            YCDScreenPanelUtils.paintControl(e);
    }
    /**
     * Requires the item table to have been bound first; otherwise cellModifier is null and this
     * call throws.
     */
    public void setFocusToDamagedDispositionCell(Element elem) {
        cellModifier.editCell(elem, "@DamagedDisposition");
    }
    /**
     * The image column gets a URL from the whole row, the item column is formatted from the row's
     * "OrderLine" child, and the quantity column combines the row with uomElemn; any other column
     * returns null.
     */
    public String getColumnText(Element element, String columnName) {
        Element orderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
        if(YRCPlatformUI.equals(columnName, "tblClmnItemImage"))
        {
        	return YCDItemUtils.getImageUrlForItem(element);
        }
        if(YRCPlatformUI.equals(columnName, "tblClmnItemId"))
        {
           return YCDItemUtils.getItemDisplay(orderLine, "DISPLAY");
        }
        if(YRCPlatformUI.equals(columnName, "tblClmnQtyToReceive"))
        {
        	return YCDUnitOfMeasureUtils.getQuantityUom(element, this.uomElemn);
        }
        return null;
    }
    
    void  setAdditionalTableBindingAttributes (YRCTableBindingData bindingdata, String ctrlName) {
    	
		IYRCTableColorProvider colorProvider = null;
		if(YRCPlatformUI.equals(ctrlName, "tblItemDetails")) {
			colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					Element shimentContainerElement = (Element) element;
					// Only column 5 is checked: a row the behavior reports as lacking a damaged
					// disposition code gets the "Unavailable" theme there, and every other cell
					// gets an empty theme.
					if(YRCPlatformUI.equals(columnIndex, 5) &&  !behavior.checkForDamagedDispostionCode(shimentContainerElement)){
						return "Unavailable";
					}
					return "";
				}
			};
		}

	    bindingdata.setColorProvider(colorProvider);
	    
	    
	  //setImageProvider
	    IYRCTableImageProvider imgProvider = null;
		if(YRCPlatformUI.equals(ctrlName, "tblItemDetails")) {
			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element, int columnIndex) {
					// Column 7 always shows the "ButtonBlank" image theme; every other column has
					// none.
					if(columnIndex ==7)
					   return "ButtonBlank" ;
					else
					   return null ;
					
				}
			};
		}
		
		IYRCTableTooltipTextProvider toolTipProvider = null;
		if(YRCPlatformUI.equals(ctrlName, "tblItemDetails")) {
			toolTipProvider = new IYRCTableTooltipTextProvider(){

				// Returns null for every property, the empty one included, so no cell shows a
				// tooltip.
				public String getText(Element element, String property) {
					if(YRCPlatformUI.equals(property, "")){
						return null;
					}
					
					return null;
				}
				
			};
			
		}
		
		if(YRCPlatformUI.equals(ctrlName, "tblItemDetails")) {
			cellModifier = new YCDReceiveItemsCellModifier();
		}
	    // For any control other than "tblItemDetails", the providers above stay null and the
	    // field's current cell modifier is passed as it stands.
	    bindingdata.setCellModifier(cellModifier);
	    bindingdata.setTooltipTextProvider(toolTipProvider);
	    bindingdata.setCellModifierRequired(true);
	    bindingdata.setKeyNavigationRequired(true);
	    bindingdata.setImageProvider(imgProvider);
	    // Column 0 always gets an image-URL provider tied to the parent's item table, whatever
	    // ctrlName is.
	    bindingdata.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, parent.tblItemDetails)); 
	    
	   
	    }
    
    /**
     * Edits item-table cells; only the receiving quantity is routed through the behavior, and
     * every edit is allowed and accepted.
     */
    class YCDReceiveItemsCellModifier extends YRCCellModifier2 {
        
        /**
         * One shared response, returned for every validation.
         */
        YRCValidationResponse response = new YRCValidationResponse(1, "");
       

        protected String getModifiedValue(String property, String value, Element element) {
        	if (YRCPlatformUI.equals(property,"@ReceivingQty")) 
        	{
        		// The behavior decides whether the typed quantity is applied; if it refuses, the
        		// cell shows "0.00" instead, so a rejected 5 becomes "0.00". Other properties keep
        		// the typed value.
        		return (behavior.setShipmentDetailsModel(value,element)?value:"0.00");
        	}
        	return value;
}
        @Override
		protected boolean allowModify(String property, String value, Element element) {
		      return true;
		}

        @Override
        protected YRCValidationResponse validateModifiedValue(String property, String value, Element element) {
            return response;
        }
    }

}
