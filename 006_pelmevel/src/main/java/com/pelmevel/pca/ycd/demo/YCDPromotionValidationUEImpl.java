/*
 * Answers a promotion validation call with a fresh one-element Promotion document.
 * getPromotionValidity reads PromotionId from the Promotion elements under the input root, builds
 * a new <Promotion/> with createFromString, and marks it invalid with a message key when the code
 * starts with "X", valid otherwise. The remaining static helpers turn an element or document into
 * XML text (getString and the writeXml overloads) or parse text into a document
 * (createFromString); getPromotionValidity itself only uses createFromString.
 */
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

/*
 * Promotion Validation UE implementation used to set the Valid attribute for validating a promotion
 * 
 */
public class YCDPromotionValidationUEImpl implements YCDPromotionValidationUE {

	/** 
	* Validate a PromotionId
	* 
	* @param env context of this call
	* @param inDoc XML input message
	* @return Document for response.
	*/
	public Document getPromotionValidity(YFSEnvironment env, Document inDoc){

		Element promotionElement = inDoc.getDocumentElement();
		// DOM getElementsByTagName searches descendants only, so the root element is not itself
		// included even if it is named Promotion.
		NodeList promotionList = promotionElement.getElementsByTagName("Promotion");
		String promotionCode = null;
		// Each pass overwrites promotionCode, so only the last Promotion is validated; for input
		// PromotionIds "A1" then "X9" the result is invalid.
		for (int i=0; i< promotionList.getLength(); i++) {
			Element promotion=(Element) promotionList.item(i);
			promotionCode= promotion.getAttribute("PromotionId");
			
		}
		Element e=createFromString("<Promotion/>").getDocumentElement();
		// With no Promotion elements the code stays null and the answer is Valid Y; "XMAS10" gives
		// Valid N with ResultMessage Invalid_Promotion_Message.
		if (promotionCode != null && promotionCode.startsWith("X")) {
			e.setAttribute("Valid", "N");
			e.setAttribute("ResultMessage", "Invalid_Promotion_Message");
		}
		else {
			e.setAttribute("Valid", "Y");
		}
		return e.getOwnerDocument();
	}
	
	
	
	/**
	 * Serializes the element into a StringWriter with closeWriter false, takes the text, then
	 * closes the writer itself; a null element yields null.
	 */
	public static String getString(Element ele) {
        if (ele == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        writeXml(ele, stringWriter, false);
        String retVal = stringWriter.toString();
        try {
            stringWriter.close();
        } catch (Exception e) {
        }
        return retVal;
    }


	/**
	 * Delegates to the Element overload with the root element; with a null document or writer
	 * nothing is written and the writer is not closed.
	 */
	public static void writeXml(Document doc, Writer w, boolean closeWriter) {
        if ((doc != null) && (w != null)) {
            writeXml(doc.getDocumentElement(), w, closeWriter);
        }
    }


    /**
     * Writes the element as indented UTF-8 XML and flushes; the writer is closed only when
     * closeWriter is true, which happens even if the element was null.
     */
    public static void writeXml(Element ele, Writer w, boolean closeWriter) {
        try {
            if ((ele != null) && (w != null)) {
                OutputFormat formatter = new OutputFormat();
                formatter.setEncoding("UTF-8");
                formatter.setIndenting(true);
                XMLSerializer ser = new XMLSerializer(w, formatter);
                ser.serialize(ele);
                w.flush();
            }
            if ((w != null) && closeWriter) {
                w.close();
            }
        } catch (Exception e) {
            // Any serialization or I/O failure is rethrown unchecked, so callers need no throws
            // clause.
            throw new RuntimeException("Error writing xml to stream: ", e);
        }
    }
    
    
    
    
    /**
     * Parses an XML string into a new document, with DOCTYPE declarations disabled on the factory.
     */
    public static Document createFromString(String xmlStr) {
        try {
            DocumentBuilderFactory docBuildFactory = DocumentBuilderFactory.newInstance();
            // Reject DOCTYPE declarations to prevent external entity resolution
            docBuildFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder docBuild = docBuildFactory.newDocumentBuilder();
            Reader reader = new BufferedReader(new StringReader(xmlStr));
            return docBuild.parse(new InputSource(reader));
        } catch (Exception e) {
            // Every parse or configuration failure is turned into null, so callers must check the
            // result before using it.
            return null;
        }
    }
	

}
