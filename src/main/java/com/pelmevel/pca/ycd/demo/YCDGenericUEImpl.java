package com.pelmevel.pca.ycd.demo;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.util.YFCXSLTransformer;
import com.pelmevel.util.YFCXSLTransformerImpl;
import com.pelmevel.ycm.japi.ue.YCMGetItemDetailsUE;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.io.InputStream;

import org.w3c.dom.Document;

/*
 * This User Exit implements the YCMGetItemDetails User Exit by transforming the input document
 * with the XSL template YCMGetItemDetailsUE.xsl and returning the result. On any error it
 * returns null.
 */

public class YCDGenericUEImpl implements YCMGetItemDetailsUE {

	/**
	 * Logger is keyed by this class, so debug output here is controlled under its name.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGenericUEImpl.class);

	public YCDGenericUEImpl() {
	}

	public Document getItemDetails(YFSEnvironment env, Document input) throws YFSUserExitException {
		String xslfileName = "YCMGetItemDetailsUE.xsl";
		
		return getOutput(input,xslfileName);
		
	}
	
	/**
	 * Any failure, including a missing stylesheet resource or unparsable output, is logged and
	 * turns into a null return instead of an exception.
	 */
	private Document getOutput(Document input,String xslfileName) {
			YFCDocument inDoc = YFCDocument.getDocumentFor(input);
			try {
			//setup the xslt to run the transformation
			YFCXSLTransformer oxslImpl =YFCXSLTransformerImpl.getInstance();
			
		    //load up the xsl and pass it to the transformer
		    InputStream stream = YCDGenericUEImpl.class.getResourceAsStream
		    					("/template/service/ycd/"+xslfileName);
    		// The input document is serialized only when debug is on, since getString builds the
    		// whole XML text.
    		if(cat.isDebugEnabled())
    		{
    			cat.debug("Transforming XSL using /template/service/ycd/"+xslfileName);
    			cat.debug("Input is " + inDoc.getString());
    		}
    		//finally transform the xml
			String transformedXml=oxslImpl.transformXML(xslfileName ,stream,new StringBuffer(inDoc.getString()));
		    if(cat.isDebugEnabled())
		    {
		    	cat.debug("XSL returned the value " + transformedXml);	        	
		    }
		    // The transformer returns text, so it is parsed back into a DOM for the caller.
		    return SCXmlUtil.createFromString(transformedXml);
			}
			catch(Exception e)
			{
				cat.error("Exception in getItemDetails ", e);
				return null;
			}
	    
	}	
}
