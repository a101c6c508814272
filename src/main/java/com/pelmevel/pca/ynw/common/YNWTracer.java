/*
 * Writes a key and an optional value to the verbose log, and only when verbose logging is on;
 * documents are logged through their root element, strings as they are, and elements and other
 * objects through toString.
 */
package com.pelmevel.pca.ynw.common;

import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;

public class YNWTracer {
    
    private static YFCLogCategory cat = YFCLogCategory.instance(YNWTracer.class);
    
    public void trace(String key) {
        if ( YFCLogManager.verboseEnabled ) {
    		cat.verbose("Key :\n"+key);
        }
    }

    public void trace(String sKey, Object obj) {
        // Returning early skips building any message strings when verbose logging is off.
        if ( !YFCLogManager.verboseEnabled ) return;
        // A value that YFCObject.isVoid rejects is logged with the same "Key :" form as the
        // one-argument trace.
        if ( YFCObject.isVoid(obj) ) {
    		cat.verbose("Key :\n"+sKey);
        } else if ( obj instanceof YFCDocument ) {
    		cat.verbose(sKey+":\n"+((YFCDocument) obj).getDocumentElement().toString());            
        } else if ( obj instanceof YFCElement ) {
    		cat.verbose(sKey+":\n"+((YFCElement) obj).toString());            
        } else if ( obj instanceof String ) {
    		cat.verbose(sKey+":\n"+(String) obj);            
        } else {
    		cat.verbose(sKey+":\n"+obj.toString());            
        }
    }
}
