package com.pelmevel.pca.ycd.fop;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;

/**
 * This is the YCD custom API for the FOP (Formatting Objects Processor) framework used for
 * managing PDF generation in the Yantra printing framework.
 */
public class YCDFOPReportManager implements YIFCustomApi {
	//Initialize the logger
	private static YFCLogCategory logger = YFCLogCategory
			.instance(YCDFOPReportManager.class.getName());
	private Properties _properties = null;
		
    /**
	 * This method generates the PDF using an appropriate FOP XSL template. 
	 * 
     * @param env  is the YFSEnvironment object.
     * 
     * @param inDoc is the input XML document.
     * 
     * @return is the input XML document. The generated output is stored in the
     * 			context as the "Yantra_PDFFile" user object.
     */
	public org.w3c.dom.Document generatePDFWithFO(YFSEnvironment env, 
			org.w3c.dom.Document inDoc)
	    throws Exception {
	    
//	  Check if the input document is blank or not
		if (YFCObject.isVoid(inDoc)) {
			throw new YFCException("YFS10198");
		}
		
		//Get the root element of the input document
		YFCElement input = YFCDocument
				.getDocumentFor(inDoc).getDocumentElement();

		//Get the XML elements of the document to properly format PierbridgeServerURL
		YFCNodeList<YFCElement> containerList = input.getElementsByTagName("Container");
		if (!YFCObject.isVoid(containerList)) {
			Iterator<YFCElement> it = containerList.iterator();
			while (it.hasNext()) {
				YFCElement containerEle = it.next();
				String url = containerEle.getAttribute("PierbridgeServerURL");
				url = url.replaceAll(" ", "%20");
				containerEle.setAttribute("PierbridgeServerURL", url);
			}
		}
		
		InputStream xslTemplate = null;
		YFCDocument xsldocument = null;

		// env must be a YFSContext, because the rendered output goes back to the caller as a user
		// object on it.
		YFSContext ctx = (YFSContext) env;

		// Check if a service args overrided template path is provided. 
		if ( !YFCCommon.isVoid(_properties) ) {
			String fopTemplatePath = _properties
			.getProperty("FOPTemplatePath");
			if(!YFCCommon.isVoid(fopTemplatePath)){
				
				try{				
					// The path is resolved as a classpath resource relative to this class's
					// package unless it starts with "/".
					xsldocument = YFCDocument.parse
					(this.getClass().getResourceAsStream(_properties.getProperty("FOPTemplatePath")));
					xslTemplate = new ByteArrayInputStream(xsldocument.toString().getBytes());
				}
				catch (RuntimeException e){
					logger.error("FOP XSL Template path not resolved:" + e.getStackTrace()); 
					throw new YFCException(e, "Failed to parse FOP XSL Template path,"
							+ _properties.getProperty("FOPTemplatePath"));
			    }
				
			}
		}
		
		

		//To store the output PDF
		ByteArrayOutputStream pdf_out = new ByteArrayOutputStream();
		FopFactory fopFactory = FopFactory.newInstance(new java.io.File(".").toURI());
		
		// Get the reportType from the context. If RTF, then the output produced will be
		// .RTF and not .PDF
		String reportType = (String) ctx.getUserObject("reportType");
		
		// Only "rtf", in any case and with surrounding blanks allowed, selects RTF. Null or any
		// other value gives PDF.
		if (reportType != null && reportType.trim().equalsIgnoreCase("rtf")) {
			// RTF output
			reportType = "application/rtf";
		}
		else {
			// PDF output by default
			reportType = "application/pdf";
		}

		try {			
			FOUserAgent foUserAgent = fopFactory.newFOUserAgent();
			// Construct fop with desired output format
			Fop fop = fopFactory.newFop(reportType, foUserAgent, pdf_out);

			// Setup XSLT
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = null;
			if (!YFCCommon.isVoid(xslTemplate)) {
				// A template from FOPTemplatePath is parsed again from its serialized text.
				// Without one, the identity transformer is used, so the input must already be
				// XSL-FO for FOP to render it.
				transformer = factory.newTransformer(new StreamSource(new StringReader(xsldocument.toString())));
			} else {
				transformer = factory.newTransformer();
			}

			// Setup input for XSLT transformation
			Source src = new StreamSource(new StringReader(input.toString()));

			// Resulting SAX events (the generated FO) must be piped through to FOP
			Result res = new SAXResult(fop.getDefaultHandler());

			// Start XSLT transformation and FOP processing
			transformer.transform(src, res);

			// Set the user object
			ctx.setUserObject("Yantra_PDFFile", pdf_out);
			// The stream itself is stored, not a copy of its bytes. Closing a
			// ByteArrayOutputStream has no effect, so the stored bytes stay readable.
			pdf_out.close();
			
		} catch (Exception ex) {
			// If output can't be created - handle exception
			throw new YFCException(ex, "PDF GENERATION EXCEPTION WHILE GENERATING FOP REPORT");
		}

		// The input is returned with its PierbridgeServerURL values rewritten. The rendered output
		// is reachable only through the context.
		return inDoc;
	}
	
	/**
	 * Service arguments. FOPTemplatePath is the only key this class reads.
	 */
	public void setProperties(Properties properties) throws Exception {
		this._properties = properties;
		
	}
}
