/*
 * Validates a manager override code taken from the first order line and reports the result in a
 * new Order document rather than the input.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YCDValidateReturnOverrideCode {
	private static YFCLogCategory cat=
						YFCLogCategory.instance(YCDValidateReturnOverrideCode.class.getName());

    /**
     * 	Method validateOverrideCode
     *  Depending on Override Code value, appropriate attributes are set.
     * 
     * 
     * @param env YFSEnvironment
     * @param in Document
     * @return Document
     */
    public Document validateOverrideCode(YFSEnvironment env, Document in) {
		cat.beginTimer("validateManagerOverrideCode");
		
		// A void input is returned as is, without a result document.
		if( YFCObject.isVoid(in) )
			return in;
			
		YFCElement input = YFCDocument.getDocumentFor(in).getDocumentElement();
		YFCElement output = 
			YFCDocument.createDocument("Order").getDocumentElement();
		// Defaults to N, so an input without OrderLines or an OrderLine yields N with no
		// ErrorCode.
		output.setAttribute("IsOverrideCodeValid","N");
				
		if ( cat.isVerboseEnabled() )
			cat.verbose("Input is:-" + input.toString());

		YFCElement orderLines = input.getChildElement("OrderLines");
		if (!YFCObject.isVoid(orderLines)) {
			// getElementsByTagName searches all descendants, and only the first OrderLine's code
			// is checked.
			YFCElement orderline = (YFCElement) orderLines.getElementsByTagName("OrderLine").item(0);
			if (!YFCObject.isVoid(orderline)) {
				String overrideCode = orderline.getAttribute("OverrideCode");
				cat.debug("Override code is:-" + overrideCode );  		
				
				// A code equal to the literal sets Y and echoes the code as OverrideUserID; any
				// other or missing value sets the ErrorCode instead.
				if ( "1234".equals(overrideCode) )
				{
					output.setAttribute("IsOverrideCodeValid","Y");
					output.setAttribute("OverrideUserID",overrideCode);
				}
				else
					output.setAttribute("ErrorCode","InvalidManagerOverrideCode");
					
			}
		}		
        if ( cat.isVerboseEnabled() )
        	cat.verbose("Output is:-" + output.toString());
        cat.endTimer("validateManagerOverrideCode");
        // The caller receives the new document, not the input.
        return output.getOwnerDocument().getDocument();
    }
}
