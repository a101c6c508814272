package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Editor input for order entry; equality decides whether an already open editor is reused.
 */
public class YCDOrderEntryEditorInput extends YRCEditorInput {

    /**
     * Default constructor for Editor Input.
     * 
     * @param input
     *            xml
     * @param attrs
     *            attributes
     * @param task
     *            task name
     * @param editorInput
     *            editor input
     */
    public YCDOrderEntryEditorInput(Element input, String[] attrs, String task, YRCEditorInput editorInput) {
        // The input object is taken from the given editor input, while the XML, attributes and
        // task come from the arguments.
        super(input, editorInput.getInputObject(), attrs, task);
    }

    /**
     * Equals method.
     * 
     * @param anInput
     *            the input
     * 
     * @return true if both are equal else false.
     */
    @Override
    public boolean equals(Object anInput) {
    	// Only another order entry input can be equal; null and other types give false.
    	if (anInput != null && anInput instanceof YCDOrderEntryEditorInput) {
    		return compare((YCDOrderEntryEditorInput) anInput);
    	}
    	
    	return false;
    }
    
    private boolean compare(YCDOrderEntryEditorInput anXmlInput) {
        Element current = getXml();
        Element previous = anXmlInput.getXml();

        // Inputs that both carry a time attribute are equal only when the time values match.
        if (current.hasAttribute("time") && previous.hasAttribute("time"))
        	return current.getAttribute("time").equals(previous.getAttribute("time"));
        
        // When only one side carries a time attribute they are unequal.
        if ((current.hasAttribute("time") && !previous.hasAttribute("time")) || (!current.hasAttribute("time") && previous.hasAttribute("time")))
        	return false; 
        
        // compare by attribute
        String attrVal1 = YRCXmlUtils.getAttribute(current, "OrderHeaderKey");
        String attrVal2 = YRCXmlUtils.getAttribute(previous, "OrderHeaderKey");
    	
        // Otherwise the two inputs are equal only when their OrderHeaderKey values match,
        // including both being absent.
        if (!YRCPlatformUI.equals(attrVal1, attrVal2)) 
        	return false;
        
        return true;
    }

}
