package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDPromotionValidationUE;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class YCDPromotionValidationUEImpl implements YCDPromotionValidationUE {
	
	public Document getPromotionValidity(YFSEnvironment env, Document inDoc) {
		// The validity of the promotion is returned in the Valid attribute
		// of a new Promotion element.
		
		// the incoming document could look like this 
		/* <PromotionValidate>
		     <Promotion PromotionId="FREESHIP">
		     </Promotion>
		   </PromotionValidate>
		 */

		// the returning document 
		/* <Promotion Valid='Y'/> or
		    <Promotion Valid='N' ResultMessage='Error Code'/>
		  if the Valid attribute is N, the resultmessage contains the error code
		  which is a translatable string or a string property key.
		 */
		
		Element promotionElement = inDoc.getDocumentElement();
		// Promotion elements are found at any depth, and when the root itself is named Promotion
		// it is not included.
		NodeList promotionList = promotionElement.getElementsByTagName("Promotion");
		
		// locals
		String promotionCode = null;
		
		// Only the last promotion id is kept. With no promotions it stays null and the result is
		// Valid Y.
		for (int i =0; i < promotionList.getLength(); i++) {
			Element promotion = (Element)promotionList.item(i);
			promotionCode = promotion.getAttribute("PromotionId");		
			// the logic of checking will be done on the last promotionCode
			
		} // end promotion loop
		
		
		Element e = createFromString("<Promotion/>").getDocumentElement();
		
		// Any id beginning with an uppercase X is invalid. The check is case-sensitive, so an id
		// starting with a lowercase x is valid.
		if( promotionCode != null && promotionCode.startsWith("X")){
			e.setAttribute("Valid", "N");
			e.setAttribute("ResultMessage", "Invalid_Promotion_Message");			
		} else {
			e.setAttribute("Valid", "Y");
		}
		
		return e.getOwnerDocument();
	}
    
    public static String getString(Element ele) {
        if (ele == null) return null;
        StringWriter stringWriter = new StringWriter();
        writeXml( ele, stringWriter, false);
        String retVal = stringWriter.toString();
        try {
            stringWriter.close();
        } catch (Exception e) {}
        return retVal;
    }
    
    public static void writeXml( Document doc, Writer w, boolean closeWriter) {
        if (doc != null && w != null) {
            writeXml( doc.getDocumentElement(), w, closeWriter);
        }
    }
    
    public static void writeXml(Element ele, Writer w, boolean closeWriter) {
        try {
	        if (ele != null && w!= null) {
	            OutputFormat formatter = new OutputFormat();
	            formatter.setEncoding("UTF-8");
	            formatter.setIndenting(true);
	            XMLSerializer ser = new XMLSerializer(w, formatter);
	            ser.serialize(ele);
	            w.flush();
	        }
	        if (w != null && closeWriter) {
	            w.close();
	        }
        } catch (Exception e) {
            throw new RuntimeException("Error writing xml to stream: ", e);
        }
    }
    /**
     * Returns null on any parse failure instead of throwing.
     */
    public static Document createFromString(String xmlStr) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // reject DOCTYPE declarations so no external entities are resolved
            try {
                // Parsers that do not support this feature ignore the setting and still accept a
                // DOCTYPE.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
            }
            DocumentBuilder docBuild = factory.newDocumentBuilder();
            Reader reader = new BufferedReader(new StringReader(xmlStr));
            return docBuild.parse(new InputSource(reader));
        } catch (Exception e) {
        }
        return null;
    }

}
