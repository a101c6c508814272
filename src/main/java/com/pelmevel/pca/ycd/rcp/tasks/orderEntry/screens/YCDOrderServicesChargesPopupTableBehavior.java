package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>
 * This is the behavior class. This contains the business logic and handling for the
 * parent (YCDOrderServicesChargesPopupTable).
 *
 */
public class YCDOrderServicesChargesPopupTableBehavior extends
		YCDOrderServicesChargesPopupTableBaseBehavior {
	
	private Object input; 
	private YCDOrderServicesChargesPopupTableHelper helper;
    private String formId;
    
    public YCDOrderServicesChargesPopupTableBehavior(YCDOrderServicesChargesPopupTable parent, String formId, Object input, YCDOrderServicesChargesPopupTableHelper helper) {
    	
    	super(parent, formId, input);
		this.input = input;
        this.helper = helper;
        this.formId = formId;
    }

    /**
     * Called when the helper's behavior is set. Loads the UOM list and shows either the
     * service options table or the "no service options" text.
     */
    public void initScreen()
	{	
    	// The UOM list is requested first; its completion also sets the editor input's model, so
    	// the table is only bound once UOM data exists for the quantity column.
    	callUomList();
    	
    	// Only a YCDEditorInput carries the option XML; for any other input neither field is
    	// excluded.
    	if(input != null && input instanceof YCDEditorInput)
		{
    		Element inputXml = ((YCDEditorInput)input).getXml();
      		Element optionsEl = YRCXmlUtils.getChildElement(inputXml, "OrderLineOptions");
    		
      		Iterator children = YRCXmlUtils.getChildren(optionsEl);
      		
    		boolean hasOptions = false;
    		
    		// One option with a non-empty OptionItemID is enough to show the table; blank options
    		// alone count as no options.
    		while(children.hasNext()){
        		Element option = (Element)children.next();
        		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(option, "OptionItemID"))){
        			hasOptions = true;
        			break;
        		}
        	}	
    		
    		//if no options, show lbl and hide table
    		if(hasOptions){
    			parent.excludeField("txtNoServiceOptions", true);
    		}else{
    			parent.excludeField("tblServiceLineDetails", true);
    		}
		}    	
	}
    
    /**
     * Handles API callback completions
     */
    @Override
    public void handleApiCompletion(YRCApiContext ctx) {
    	
    	// Check for any errors. 
        if (ctx.getInvokeAPIStatus() < 1) {
        	YRCPlatformUI.trace(
	                "API exception in " + formId + " page, ApiName "
	                        + ctx.getApiName() + ",Exception : ",
	                ctx.getException());
        } 
        // Check if parent is still valid 
        else if (parent.isDisposed()){
        	YRCPlatformUI.trace(
	                formId + " page is disposed, ApiName "
                        + ctx.getApiName() + ",Exception : ");        	
        }
		else if (YRCPlatformUI.equals(ctx.getApiName(), "getItemUOMMasterList")) {
			// The UOM list is stored before the line model so getQuantity finds it when the table
			// renders rows.
			setModel(ctx.getApiName(), ctx.getOutputXml().getDocumentElement());
			setModel(((YRCEditorInput)input).getNamespace(),((YRCEditorInput)input).getXml());
		}
    }

    /**
     * No API input documents are provided by this screen.
     */
    @Override
    public Document getDocument(String apinName)
    {
		return null;
    }

    public void setTableAttributes(String namespaceId){
    		
    }
    
    public String getContextOrganizationCode() {
		// Throws if the input is not a YCDEditorInput or the config has no EnterpriseCode.
		return ((YCDEditorInput)input).getConfigData().get("EnterpriseCode").toString();

	}
    
    public String getQuantity(Element orderLine) {
    	String quantity = YRCXmlUtils.getAttribute(orderLine, "Quantity");
    	String uom = YRCXmlUtils.getAttribute(orderLine, "OptionUOM");
    	// Converts the quantity with the option's UOM using the cached getItemUOMMasterList model,
    	// which is set only after that API completes.
    	return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom, getModel("getItemUOMMasterList"));
    }
}
