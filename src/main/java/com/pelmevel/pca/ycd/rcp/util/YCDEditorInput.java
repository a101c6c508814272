/*
 * An editor input whose eight constructors each forward to the matching YRCEditorInput
 * constructor; four of them also keep a configuration map. The four constructors without the map
 * leave configData null, so callers of getConfigData() must handle null. updateConfigData replaces
 * the map reference rather than merging entries.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCEditorInput;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * YCD editor input, extending YRCEditorInput with optional configuration data.
 */
public  class YCDEditorInput extends YRCEditorInput {
    /**
     * Null unless supplied at construction or through updateConfigData. The map is held by
     * reference.
     */
    HashMap configData = null;
    /**
     * The superclass takes the editor input element before the primary keys, the reverse of this
     * constructor's parameter order; the same holds for the configData variant.
     */
    public YCDEditorInput(String parentNamespace,String parentTaskId,Element inputElement,String[] primaryKeys,String editorNamespace,Element editorInputElement) {
        super(parentNamespace,parentTaskId,inputElement,editorInputElement,primaryKeys,editorNamespace);

    }
    public YCDEditorInput(String parentNamespace,String parentTaskId,Element inputElement,String[] primaryKeys,String editorNamespace){
    	super(parentNamespace,parentTaskId,inputElement,primaryKeys,editorNamespace);
  
    }
    public YCDEditorInput(Element inputElement,Object editorInputElement,String[] primaryKeys,String editorNamespace){
    	super(inputElement,editorInputElement,primaryKeys,editorNamespace);
  
    }
    public  YCDEditorInput(Element inputElement,String[] primaryKeys,String editorNamespace){
    	super(inputElement,primaryKeys,editorNamespace);
  
    }
    
    public YCDEditorInput(String parentNamespace,String parentTaskId,Element inputElement,String[] primaryKeys,String editorNamespace,Element editorInputElement,HashMap configData) {
        super(parentNamespace,parentTaskId,inputElement,editorInputElement,primaryKeys,editorNamespace);
        this.configData = configData;
    }
    public YCDEditorInput(String parentNamespace,String parentTaskId,Element inputElement,String[] primaryKeys,String editorNamespace,HashMap configData){
    	super(parentNamespace,parentTaskId,inputElement,primaryKeys,editorNamespace);
        this.configData = configData;
    }
    public YCDEditorInput(Element inputElement,Object editorInputElement,String[] primaryKeys,String editorNamespace,HashMap configData){
    	super(inputElement,editorInputElement,primaryKeys,editorNamespace);
        this.configData = configData;
    }
    public  YCDEditorInput(Element inputElement,String[] primaryKeys,String editorNamespace,HashMap configData){
    	super(inputElement,primaryKeys,editorNamespace);
        this.configData = configData;
    }
     /**
      * Returns the stored reference itself, so changes made through it are seen by this input.
      */
     public HashMap getConfigData() {
        return configData;
    }

    /**
     * @param configData The configData to set.
     */
    public void updateConfigData(HashMap configData) {
        this.configData = configData;
    }

}
